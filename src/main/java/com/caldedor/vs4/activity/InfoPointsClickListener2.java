/*
 * Tap listener that hides the nation popup of the info screen through
 * InfoActivity.hideNationPopup; it matches InfoPointsClickListener1.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class InfoPointsClickListener2 implements View.OnClickListener {

    final InfoActivity infoActivity;

    InfoPointsClickListener2(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public void onClick(View v)
    {
        infoActivity.hideNationPopup();
    }
}
