/*
 * Click handler for the opponent's third slot. It shows teamB's unit at index 2 with selectToggle
 * false, and does nothing until teamB holds three units.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

class OpponentSlot2Listener implements View.OnClickListener {
    final HeroSelectActivityOnline online;

    OpponentSlot2Listener(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamB.size() > 2) {
            this.online.showHero((Unit) GameState.teamB.get(2), false);
        }
    }
}
