/*
 * Click handler for the third local team slot. It shows teamA's unit at index 2 with selectToggle
 * false, and does nothing until teamA holds three units.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

class LocalHeroSlot2Listener implements View.OnClickListener {
    final HeroSelectActivity activity;

    LocalHeroSlot2Listener(HeroSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamA.size() > 2) {
            this.activity.showHero((Unit) GameState.teamA.get(2), false);
        }
    }
}
