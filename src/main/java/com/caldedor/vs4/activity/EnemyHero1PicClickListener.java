/*
 * Tapping the first enemy portrait shows GameState.teamB's first hero through showHero; until that
 * pick exists, the size check makes the tap do nothing.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;

class EnemyHero1PicClickListener implements View.OnClickListener {
    final HeroSelectActivityArcade activity;

    EnemyHero1PicClickListener(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamB.size() > 0) activity.showHero(GameState.teamB.get(0), false);
    }
}
