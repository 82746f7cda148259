/*
 * Tapping the third enemy portrait shows GameState.teamB's third hero through showHero; with fewer
 * than three picks the size check skips it.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;

class EnemyHero3PicClickListener implements View.OnClickListener {
    final HeroSelectActivityArcade activity;

    EnemyHero3PicClickListener(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamB.size() > 2) activity.showHero(GameState.teamB.get(2), false);
    }
}
