/*
 * Nation button handler; a tap asks the info activity to open its nation picker popup.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class NationButtonClickListener implements View.OnClickListener {
    final InfoListAdapter adapter;

    NationButtonClickListener(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.infoActivity.showNationPopup();
    }
}
