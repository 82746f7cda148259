/*
 * Click handler that calls hideDetailPopup on the online hero-select activity for every tap on its
 * view.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class OnlinePrimaryActionListener implements View.OnClickListener {
    final HeroSelectActivityOnline online;

    OnlinePrimaryActionListener(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        OnlinePrimaryActionListener.this.online.hideDetailPopup();
    }
}
