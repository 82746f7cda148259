/*
 * Tapping your second portrait shows GameState.teamA's second hero through showHero; with fewer
 * than two picks the size check skips it.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;

class YourHero2PicClickListener implements View.OnClickListener {
    final HeroSelectActivityArcade activity;

    YourHero2PicClickListener(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamA.size() > 1) activity.showHero(GameState.teamA.get(1), false);
    }
}
