package com.caldedor.vs4.activity;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.spawn.TurnController;

/**
 * Resets the countdown and the state of every unit, then hides the dim overlay.
 */
class ResetBattleTask implements Runnable {

    private final GameActivity activity;

    ResetBattleTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Restarts the countdown at 540 and sets every teamB unit to state 6. Clears the
        // backPressed flag that RetryClickListener set.
        TurnController.countdown = 540;
        for (int i = 0; i < GameState.teamB.size(); i++) {
            GameState.teamB.get(i).state = 6;
        }
        activity.hideGameDim();
        activity.backPressed = false;
    }
}
