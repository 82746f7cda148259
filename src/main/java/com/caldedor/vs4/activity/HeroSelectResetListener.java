/*
 * Click handler that calls pickHero on the HeroSelectActivity and then hideHeroPopup, in that
 * order, on each tap.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class HeroSelectResetListener implements View.OnClickListener {
    final HeroSelectActivity activity;

    HeroSelectResetListener(HeroSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.pickHero();
        this.activity.hideHeroPopup();
    }
}
