/*
 * Click handler that closes the detail popup by calling hideDetailPopup on the online activity for
 * each tap.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class OnlineSecondaryActionListener implements View.OnClickListener {
    final HeroSelectActivityOnline online;

    OnlineSecondaryActionListener(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        OnlineSecondaryActionListener.this.online.hideDetailPopup();
    }
}
