/*
 * Sets up the status area when a stage starts. Stages 5 and 6 show the remaining-time text and the
 * round 1 message, and stage 6 also starts the timeout. Every other stage hides the time text.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;

class UpdateStatusViewTask implements Runnable {

    private final GameActivity activity;

    UpdateStatusViewTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (GameState.stageType == 6 || GameState.stageType == 5) {
            activity.remainTimeText.setVisibility(View.VISIBLE);
            activity.showRoundMsg(1);
            if (GameState.stageType == 6) {
                activity.startTimeout();
            }
        } else {
            activity.remainTimeText.setVisibility(View.GONE);
        }
    }
}
