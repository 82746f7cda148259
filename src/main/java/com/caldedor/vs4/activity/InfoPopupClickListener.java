/*
 * Tap listener that hides the confirm popup, the same step InfoNameSubmitClickListener takes after
 * sending its request.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class InfoPopupClickListener implements View.OnClickListener {

    final InfoActivity infoActivity;

    InfoPopupClickListener(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public void onClick(View param1)
    {
        infoActivity.hideConfirm();
    }
}
