/*
 * Language button handler; a tap asks the info activity to open its language selection popup.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class LanguageButtonClickListener implements View.OnClickListener {
    final InfoListAdapter adapter;

    LanguageButtonClickListener(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.infoActivity.showLangPopup();
    }
}
