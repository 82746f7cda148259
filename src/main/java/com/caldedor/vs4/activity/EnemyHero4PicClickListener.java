/*
 * Tapping the fourth enemy portrait shows GameState.teamB's fourth hero through showHero; with
 * fewer than four picks the size check skips it.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;

class EnemyHero4PicClickListener implements View.OnClickListener {
    final HeroSelectActivityArcade activity;

    EnemyHero4PicClickListener(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamB.size() > 3) activity.showHero(GameState.teamB.get(3), false);
    }
}
