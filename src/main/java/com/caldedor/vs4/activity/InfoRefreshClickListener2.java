/*
 * Tap listener that hides the second popup, the one InfoActionClickListener opens; it matches
 * InfoRefreshClickListener1.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class InfoRefreshClickListener2 implements View.OnClickListener {

    final InfoActivity infoActivity;

    InfoRefreshClickListener2(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public void onClick(View v)
    {
        infoActivity.hidePopup2();
    }
}
