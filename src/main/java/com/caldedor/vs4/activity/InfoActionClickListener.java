/*
 * Tap listener that opens the second popup of the info screen by calling InfoActivity.showPopup2
 * on every tap.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class InfoActionClickListener implements View.OnClickListener {

    final InfoActivity infoActivity;

    InfoActionClickListener(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public void onClick(View e)
    {
        infoActivity.showPopup2();
    }
}
