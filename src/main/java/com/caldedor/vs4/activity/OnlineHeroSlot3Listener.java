/*
 * Click handler for the user's fourth online slot. It shows teamA's unit at index 3 with
 * selectToggle false, and does nothing until teamA holds four units.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

class OnlineHeroSlot3Listener implements View.OnClickListener {
    final HeroSelectActivityOnline online;

    OnlineHeroSlot3Listener(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamA.size() > 3) OnlineHeroSlot3Listener.this.online.showHero((Unit) GameState.teamA.get(3), false);
    }
}
