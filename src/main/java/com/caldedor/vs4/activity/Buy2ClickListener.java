/*
 * Click handler that hides the hero confirmation on the given Buy2Activity whenever its view is
 * tapped.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class Buy2ClickListener implements View.OnClickListener {
    final Buy2Activity buy2Activity;

    Buy2ClickListener(Buy2Activity buy2Activity) {
        this.buy2Activity = buy2Activity;
    }

    @Override
    public void onClick(View v) {
        buy2Activity.hideHeroConfirm();
    }
}
