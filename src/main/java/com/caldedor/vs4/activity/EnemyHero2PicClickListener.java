/*
 * Tapping the second enemy portrait shows GameState.teamB's second hero through showHero; with
 * fewer than two picks the size check skips it.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;

class EnemyHero2PicClickListener implements View.OnClickListener {
    final HeroSelectActivityArcade activity;

    EnemyHero2PicClickListener(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamB.size() > 1) activity.showHero(GameState.teamB.get(1), false);
    }
}
