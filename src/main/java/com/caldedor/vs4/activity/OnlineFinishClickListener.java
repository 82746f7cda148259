/*
 * Click handler that calls selectHero on the online activity and then hideHeroPopup, in that
 * order, on every tap.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class OnlineFinishClickListener implements View.OnClickListener {
    final HeroSelectActivityOnline online;

    OnlineFinishClickListener(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        OnlineFinishClickListener.this.online.selectHero();
        OnlineFinishClickListener.this.online.hideHeroPopup();
    }
}
