/*
 * Tap listener that hides the nation popup of the info screen through
 * InfoActivity.hideNationPopup; it matches InfoPointsClickListener2.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class InfoPointsClickListener1 implements View.OnClickListener {

    final InfoActivity infoActivity;

    InfoPointsClickListener1(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public void onClick(View v)
    {
        infoActivity.hideNationPopup();
    }
}
