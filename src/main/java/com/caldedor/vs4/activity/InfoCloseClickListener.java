/*
 * Closes the info screen: each tap calls finish on the InfoActivity it was built with, ending that
 * activity.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class InfoCloseClickListener implements View.OnClickListener {

    final InfoActivity infoActivity;

    InfoCloseClickListener(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public void onClick(View paramView) {
        infoActivity.finish();
    }
}
