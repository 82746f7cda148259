/*
 * Shows three fixed package offers, read from shop entries 16, 17 and 18 in that order, each with
 * its name, description, icon and the entry's label on the buy button. While a sale is active,
 * every buy button is disabled and dimmed, and the sale end time appears on the one package whose
 * duration matches the time left. Clicks go through PackageClickListener, which uses the row
 * position to pick a package id, so the row order here must match GameSettings.packageIds.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

class PackageAdapter extends RecyclerView.Adapter<Buy2ViewHolder> {
    final Buy2Activity activity;
    private Context context;

    public PackageAdapter(Buy2Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        // Assigns the items field declared further down; Java allows this because fields exist
        // before the constructor body runs.
        items = new ArrayList<PackageItem>();

        // Row i reads shopItems entry 16 + i and pairs it with the 7, 15 or 30 day strings and
        // icons.
        for(int i=0;i<3;i++) {
            PackageItem item = new PackageItem(activity);

            if(i==0) {
                item.item = activity.shopItems.get(16);
                item.name = activity.getString(R.string.package_useall_7days);
                item.description = activity.getString(R.string.package_useall_7days_desc);
                item.iconRes = R.drawable.package_allhero7;
            } else if(i==1){
                item.item = activity.shopItems.get(17);
                item.name = activity.getString(R.string.package_useall_15days);
                item.description = activity.getString(R.string.package_useall_15days_desc);
                item.iconRes = R.drawable.package_allhero15;
            } else if(i==2){
                item.item = activity.shopItems.get(18);
                item.name = activity.getString(R.string.package_useall_30days);
                item.description = activity.getString(R.string.package_useall_30days_desc);
                item.iconRes = R.drawable.package_allhero30;
            }

            items.add(item);
        }
    }

    private List items;

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Buy2ViewHolder createItemView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.buy_package_list_item, parent, false);
        return new Buy2ViewHolder(activity, v);
    }

    public void bindItem(Buy2ViewHolder holder, final int position) {
        PackageItem item = (PackageItem) items.get(position);

        holder.nameText.setText(item.name);
        holder.packageDesc.setText(item.description);
        // The button shows the entry's label, where the heart rows show its price.
        holder.buyButton.setText(item.item.label);

        // Both remain views are hidden first, so a recycled holder doesn't keep a date shown for
        // another row.
        holder.remainTime.setVisibility(View.GONE);
        holder.remainTag.setVisibility(View.GONE);

        holder.picView.setImageResource(item.iconRes);

        if(GameSettings.saleActive) {
            holder.buyButton.setEnabled(false);
            holder.buyButton.setAlpha(0.5f);
            // Formats in the device's default time zone, using a 24-hour clock.
            SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormatGmt.setTimeZone(TimeZone.getDefault());
            String dt = dateFormatGmt.format(GameSettings.saleEnd);
            // Worked case: with ten days left, now equals saleEnd minus 10 days. That fails the
            // first test, which needs more than 15 days left, and passes the second, which needs 7
            // to 15 days, so only row 1 shows the date. Once saleEnd has passed, no row shows it.
            Date now = new Date();
            // show the end date on the package whose duration matches the remaining time
            if(now.getTime() <= GameSettings.saleEnd.getTime() - (15*24*3600000L) && position == 2) {
                holder.remainTime.setVisibility(View.VISIBLE);
                holder.remainTag.setVisibility(View.VISIBLE);
                holder.remainTime.setText(dt);
            } else if(now.getTime() <= GameSettings.saleEnd.getTime() - (7*24*3600000L) && now.getTime() > GameSettings.saleEnd.getTime() - (15*24*3600000L) && position == 1) {
                holder.remainTime.setVisibility(View.VISIBLE);
                holder.remainTag.setVisibility(View.VISIBLE);
                holder.remainTime.setText(dt);
            } else if(now.getTime() <= GameSettings.saleEnd.getTime() && now.getTime() > GameSettings.saleEnd.getTime() - (7*24*3600000L) && position == 0) {
                holder.remainTime.setVisibility(View.VISIBLE);
                holder.remainTag.setVisibility(View.VISIBLE);
                holder.remainTime.setText(dt);
            }
        } else {
            // Buttons are re-enabled here so that a holder recycled while a sale was active
            // doesn't stay disabled.
            holder.buyButton.setEnabled(true);
            holder.buyButton.setAlpha(1f);
        }


        // The listener keeps only the row position; PackageClickListener turns it into a package
        // id.
        holder.buyButton.setOnClickListener(new PackageClickListener(this, position));
    }

    @Override
    public void onBindViewHolder(Buy2ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public Buy2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }
}
