/*
 * List adapter that draws StageSelectActivity's campaigns from its stages list. Each row shows the
 * title and subtitle, a completed mark, and four highlight effects on the row whose position
 * equals selectedIndex. Disabled rows are drawn at 30% opacity. Every bind attaches a click
 * listener that carries the row's position and enabled flag.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caldedor.vs4.R;

class CampaignListAdapter extends BaseAdapter {

    final StageSelectActivity activity;

    CampaignListAdapter(StageSelectActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.stages.size();
    }

    /**
     * Returns null for every position; rows are read straight from activity.stages in getView
     * instead.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a new row is inflated and given a holder. A recycled row already carries its holder
        // as its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.select_campaign_list_item, viewGroup, false);
            view.setTag(new CampaignItemHolder(activity, view));
        }
        CampaignItemHolder holder = (CampaignItemHolder) view.getTag();
        CampaignItem item = (CampaignItem) activity.stages.get(position);
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);

        // Both branches set visibility, because a recycled row may still show the mark left by
        // another item.
        if (item.completed) {
            holder.completedMark.setVisibility(View.VISIBLE);
        } else {
            holder.completedMark.setVisibility(View.GONE);
        }

        if (position == activity.selectedIndex) {
            holder.effect1.setVisibility(View.VISIBLE);
            holder.effect2.setVisibility(View.VISIBLE);
            holder.effect3.setVisibility(View.VISIBLE);
            holder.effect4.setVisibility(View.VISIBLE);
        } else {
            holder.effect1.setVisibility(View.GONE);
            holder.effect2.setVisibility(View.GONE);
            holder.effect3.setVisibility(View.GONE);
            holder.effect4.setVisibility(View.GONE);
        }

        final boolean enabled = item.enabled;
        // A new listener is attached on every bind, so a recycled view never keeps an older row's
        // position or enabled flag.
        view.setOnClickListener(new CampaignItemClickListener(this, enabled, position));

        // Alpha is reset to 1.0 for enabled rows, so a view reused from a disabled row does not
        // stay faded.
        if (!enabled) {
            view.setAlpha(0.3f);
        } else {
            view.setAlpha(1.0f);
        }

        return view;
    }
}
