/*
 * Click handler for the easy difficulty choice. It sets GameState.playerCount to 0 before calling
 * startStory.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;

class DifficultyEasyClickListener implements View.OnClickListener {

    final StageSelectActivity activity;

    DifficultyEasyClickListener(StageSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        GameState.playerCount = 0;
        activity.startStory();
    }
}
