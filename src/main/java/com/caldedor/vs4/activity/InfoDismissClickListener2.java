/*
 * Tap listener that hides the import popup of the info screen; it behaves exactly like
 * InfoDismissClickListener1, so either can be attached.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class InfoDismissClickListener2 implements View.OnClickListener {

    final InfoActivity infoActivity;

    InfoDismissClickListener2(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public void onClick(View param1)
    {
        infoActivity.hideImportPopup();
    }
}
