/*
 * Tapping your third portrait shows GameState.teamA's third hero through showHero; with fewer than
 * three picks the size check skips it.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;

class YourHero3PicClickListener implements View.OnClickListener {
    final HeroSelectActivityArcade activity;

    YourHero3PicClickListener(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamA.size() > 2) activity.showHero(GameState.teamA.get(2), false);
    }
}
