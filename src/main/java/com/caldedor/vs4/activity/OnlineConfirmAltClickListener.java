/*
 * Click handler that hides the hero popup on the online hero-select activity whenever its view is
 * tapped.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class OnlineConfirmAltClickListener implements View.OnClickListener {
    final HeroSelectActivityOnline online;

    OnlineConfirmAltClickListener(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        OnlineConfirmAltClickListener.this.online.hideHeroPopup();
    }
}
