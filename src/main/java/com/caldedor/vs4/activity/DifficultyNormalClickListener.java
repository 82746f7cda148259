/*
 * Click handler for the normal difficulty choice. It sets GameState.playerCount to 1 before
 * calling startStory.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;

class DifficultyNormalClickListener implements View.OnClickListener {

    final StageSelectActivity activity;

    DifficultyNormalClickListener(StageSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        GameState.playerCount = 1;
        activity.startStory();
    }
}
