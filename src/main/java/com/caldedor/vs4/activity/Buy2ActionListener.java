/*
 * Click handler that passes any tap on its view to hideHuseConfirm on the Buy2Activity it was
 * built with.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class Buy2ActionListener implements View.OnClickListener {
    final Buy2Activity activity;

    Buy2ActionListener(Buy2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideHuseConfirm();
    }
}
