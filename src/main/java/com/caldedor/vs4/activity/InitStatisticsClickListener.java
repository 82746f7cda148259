/*
 * Statistics reset button handler; a tap only asks the info activity to show its confirmation with
 * code 1.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class InitStatisticsClickListener implements View.OnClickListener {
    final InfoListAdapter adapter;

    InitStatisticsClickListener(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.infoActivity.showConfirm(1);
    }
}
