/*
 * Click handler for one campaign row. When the row is enabled, it records the row as selected,
 * rebinds the list and then asks the activity to show that stage.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CampaignItemClickListener implements View.OnClickListener {

    final CampaignListAdapter adapter;
    final boolean enabled;
    final int position;

    CampaignItemClickListener(CampaignListAdapter adapter, boolean enabled, int position) {
        this.adapter = adapter;
        this.enabled = enabled;
        this.position = position;
    }

    public void onClick(View view) {
        // Disabled rows ignore taps entirely; selectedIndex is left unchanged.
        if (enabled) {
            adapter.activity.selectedIndex = position;
            // Rebinding moves the highlight effects to the newly selected row before showStage
            // runs.
            adapter.notifyDataSetChanged();
            adapter.activity.showStage();
        }
    }
}
