/*
 * Click handler that calls hideHeroPopup on the online hero-select activity each time its view is
 * tapped.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class OnlineConfirmClickListener implements View.OnClickListener {
    final HeroSelectActivityOnline online;

    OnlineConfirmClickListener(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        OnlineConfirmClickListener.this.online.hideHeroPopup();
    }
}
