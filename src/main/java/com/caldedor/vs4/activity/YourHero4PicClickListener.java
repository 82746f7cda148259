/*
 * Tapping your fourth portrait shows GameState.teamA's fourth hero through showHero; with fewer
 * than four picks the size check skips it.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;

class YourHero4PicClickListener implements View.OnClickListener {
    final HeroSelectActivityArcade activity;

    YourHero4PicClickListener(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamA.size() > 3) activity.showHero(GameState.teamA.get(3), false);
    }
}
