/*
 * Handles taps on the import row's button by calling initViews on the owning info activity.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class ImportButtonClickListener implements View.OnClickListener {
    final InfoListAdapter adapter;

    ImportButtonClickListener(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.infoActivity.initViews();
    }
}
