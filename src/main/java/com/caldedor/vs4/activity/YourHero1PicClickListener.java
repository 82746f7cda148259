/*
 * Tapping your first portrait shows GameState.teamA's first hero through showHero; until that pick
 * exists, the size check makes the tap do nothing.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;

class YourHero1PicClickListener implements View.OnClickListener {
    final HeroSelectActivityArcade activity;

    YourHero1PicClickListener(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GameState.teamA.size() > 0) activity.showHero(GameState.teamA.get(0), false);
    }
}
