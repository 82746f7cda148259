/*
 * Click handler for the hard difficulty choice. It sets GameState.playerCount to 2 before calling
 * startStory.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;

class DifficultyHardClickListener implements View.OnClickListener {

    final StageSelectActivity activity;

    DifficultyHardClickListener(StageSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        GameState.playerCount = 2;
        activity.startStory();
    }
}
