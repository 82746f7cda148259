/*
 * Tap listener that hides the language popup, which LangItemClickListener also closes after a
 * choice; matches InfoResetClickListener1.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class InfoResetClickListener2 implements View.OnClickListener {

    final InfoActivity infoActivity;

    InfoResetClickListener2(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public void onClick(View v) {
        infoActivity.hideLangPopup();
    }
}
