/*
 * Click handler that calls hideHuseConfirm on the Buy2Activity when the tapped view is clicked.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class Buy2ShowClickListener implements View.OnClickListener {

    final Buy2Activity activity;

    Buy2ShowClickListener(Buy2Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.hideHuseConfirm();
    }
}
