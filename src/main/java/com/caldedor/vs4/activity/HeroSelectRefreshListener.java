/*
 * Click handler that closes the popup by calling hideHeroPopup on its HeroSelectActivity for each
 * tap.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class HeroSelectRefreshListener implements View.OnClickListener {
    final HeroSelectActivity activity;

    HeroSelectRefreshListener(HeroSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideHeroPopup();
    }
}
