/*
 * Click handler for the user's first online slot. It shows teamA's unit at index 0 with
 * selectToggle false, and does nothing while teamA is empty.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

class OnlineHeroSlot0Listener implements View.OnClickListener {
    final HeroSelectActivityOnline online;

    OnlineHeroSlot0Listener(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamA.size() > 0) OnlineHeroSlot0Listener.this.online.showHero((Unit) GameState.teamA.get(0), false);
    }
}
