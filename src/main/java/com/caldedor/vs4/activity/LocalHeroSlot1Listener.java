/*
 * Click handler for the second local team slot. It shows teamA's unit at index 1 with selectToggle
 * false, and does nothing until teamA holds two units.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

class LocalHeroSlot1Listener implements View.OnClickListener {
    final HeroSelectActivity activity;

    LocalHeroSlot1Listener(HeroSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamA.size() > 1) {
            this.activity.showHero((Unit) GameState.teamA.get(1), false);
        }
    }
}
