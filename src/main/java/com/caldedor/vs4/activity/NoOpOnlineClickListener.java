/*
 * Click handler whose onClick is empty, so a tap on its view has no effect.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class NoOpOnlineClickListener implements View.OnClickListener {
    final HeroSelectActivityOnline online;

    NoOpOnlineClickListener(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
    }
}
