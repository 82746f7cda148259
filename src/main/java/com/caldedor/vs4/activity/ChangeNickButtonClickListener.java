/*
 * Click handler for the nickname row's button; a tap asks the info activity to open its nickname
 * popup.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class ChangeNickButtonClickListener implements View.OnClickListener {
    final InfoListAdapter adapter;

    ChangeNickButtonClickListener(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.infoActivity.showNickPopup();
    }
}
