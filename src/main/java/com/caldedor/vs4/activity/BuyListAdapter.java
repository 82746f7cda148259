package com.caldedor.vs4.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldedor.vs4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's bosuk tab. Row 0 invites a friend (body2); rows 1 to 5 buy bosuk from the store, and
 * the row number is the one-based index that SlotClickListener buys.
 */
class BuyListAdapter extends RecyclerView.Adapter<HeartViewHolder> {
    final Buy2Activity activity;
    Context context;
    private List items;

    public BuyListAdapter(Buy2Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.items = new ArrayList<ShopEntry>();
        // Shop entries of the bosuk products, in the order of GameSettings.bosukSkus.
        int[] entries = {4, 5, 6, 7, 19};
        for (int i = 0; i < entries.length; i++) {
            items.add(activity.shopItems.get(entries[i]));
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public HeartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.buy_bosuk_list_item, parent, false);
        return new HeartViewHolder(activity, v);
    }

    @Override
    public void onBindViewHolder(HeartViewHolder holder, int position) {
        if (position == 0) {
            // A friend's invite is rewarded with 1000 bosuk (FriendRewardCallback).
            holder.bodyView.setVisibility(View.GONE);
            holder.bodyView2.setVisibility(View.VISIBLE);
            holder.iconImage2.setImageResource(R.drawable.bosuk);
            holder.nameText2.setText("1000" + activity.getString(R.string.tag_bosuk));
            holder.bonusText2.setText(activity.getString(R.string.sys_msg_reward_forfriend));
            holder.inviteButton.setOnClickListener(new InviteClickListener(this));
            return;
        }

        ShopEntry entry = (ShopEntry) items.get(position - 1);
        holder.bodyView.setVisibility(View.VISIBLE);
        holder.bodyView2.setVisibility(View.GONE);
        holder.iconImage.setImageResource(R.drawable.bosuk);
        holder.nameText.setText(entry.price + activity.getString(R.string.tag_bosuk));
        holder.bonusText.setText("");
        // The button shows the store price.
        holder.buyButton.setText(entry.label);
        holder.buyButton.setOnClickListener(new SlotClickListener(this, position));
    }
}
