/*
 * Builds a fixed five-row heart shop list and binds each row into a HeartViewHolder. The
 * constructor reads shop entries 10 through 14 from the activity's shopItems, pairs each with a
 * quantity label, an icon and a bonus text, and stores them in display order. bindItem fills a row
 * from the stored ShopProduct and attaches a HeartClickListener that carries that product, so a
 * click always acts on the product shown in that row.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldedor.vs4.R;

import java.util.ArrayList;
import java.util.List;

class HeartAdapter extends RecyclerView.Adapter<HeartViewHolder> {
    final Buy2Activity activity;
    /**
     * ShopProduct rows in display order; nothing changes the list after the constructor, so
     * getItemCount returns 5.
     */
    private List items;
    Context context;

    public HeartAdapter(Buy2Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.items = new ArrayList<ShopProduct>();
        // Row i takes shopItems entry 10 + i. Here price holds a drawable resource id, which
        // bindItem shows as the row icon; the cost comes from entry.price.
        for(int i=0;i<5;i++) {
            ShopProduct item = new ShopProduct(activity);

            if(i==0) {
                item.entry = activity.shopItems.get(10);
                item.label = "1";
                item.price = R.drawable.buyheart0;
                item.description = activity.getString(R.string.heart_bonus_desc1);
            } else if(i==1) {
                item.entry = activity.shopItems.get(11);
                item.label = "7";
                item.price = R.drawable.buyheart1;
                item.description = activity.getString(R.string.heart_bonus_desc2);
            } else if(i==2) {
                item.entry = activity.shopItems.get(12);
                item.label = "20";
                item.price = R.drawable.buyheart2;
                item.description = activity.getString(R.string.heart_bonus_desc3);
            } else if(i==3) {
                item.entry = activity.shopItems.get(13);
                item.label = "100";
                item.price = R.drawable.buyheart3;
                item.description = activity.getString(R.string.heart_bonus_desc4);
            } else if(i==4) {
                item.entry = activity.shopItems.get(14);
                item.label = "300";
                item.price = R.drawable.buyheart4;
                item.description = activity.getString(R.string.heart_bonus_desc5);
            }

            items.add(item);
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids are the row positions, which stay stable because the list is fixed.
        return i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public HeartViewHolder createItemView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.buy_bosuk_list_item, parent, false);
        return new HeartViewHolder(activity, v);
    }

    public void bindItem(HeartViewHolder holder, final int position) {
        ShopProduct item = (ShopProduct) items.get(position);

        holder.bodyView.setVisibility(View.VISIBLE);
        holder.bodyView2.setVisibility(View.GONE);
        holder.iconImage.setImageResource(item.price);
        // label is a count placed between two strings: row 1, for example, yields the heart tag, a
        // space, "7", then the unit tag.
        holder.nameText.setText(activity.getString(R.string.tag_heart) + " " + item.label + activity.getString(R.string.tag_bosuk_unit));
        holder.bonusText.setText(item.description);

        // The cost text comes from the shop entry, not from item.price.
        holder.buyButton.setText(item.entry.price + activity.getString(R.string.tag_bosuk));

        // A new listener is set on every bind, so a recycled holder clicks through to the product
        // now bound to it.
        holder.buyButton.setOnClickListener(new HeartClickListener(this, item));
    }

    @Override
    public void onBindViewHolder(HeartViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public HeartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }
}
