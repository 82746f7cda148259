/*
 * Delayed finish that does nothing when the activity is already finishing or destroyed, or when
 * GameState.stageType is 1. In every other case it finishes the activity and clears gameView.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.render.GameState;

class FinishUnlessTutorialTask implements Runnable {

    private final GameActivity activity;

    FinishUnlessTutorialTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && GameState.stageType != 1) {
            activity.finish();
            activity.gameView = null;
        }
    }
}
