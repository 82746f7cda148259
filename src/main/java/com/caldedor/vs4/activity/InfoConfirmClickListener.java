/*
 * Tap listener that submits the import form through InfoActivity.submitImport, the same call the
 * import field's editor listener makes on Enter.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class InfoConfirmClickListener implements View.OnClickListener {

    final InfoActivity infoActivity;

    InfoConfirmClickListener(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public void onClick(View v) {
        infoActivity.submitImport();
    }
}
