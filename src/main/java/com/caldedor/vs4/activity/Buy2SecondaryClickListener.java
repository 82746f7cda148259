/*
 * Click handler that passes any tap on its view to hideHeroConfirm on the Buy2Activity given at
 * construction.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class Buy2SecondaryClickListener implements View.OnClickListener {
    final Buy2Activity activity;

    Buy2SecondaryClickListener(Buy2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideHeroConfirm();
    }
}
