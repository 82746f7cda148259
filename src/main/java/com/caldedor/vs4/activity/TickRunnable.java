package com.caldedor.vs4.activity;

import android.os.Handler;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameState;

/**
 * One-second tick of the arcade pick countdown. A confirmed pick ends the turn on the next tick;
 * the computer picks once the count reaches enemyPickTarget, and at 0 a random hero is taken.
 */
class TickRunnable implements Runnable {
    final HeroSelectActivityArcade activity;

    TickRunnable(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!HeroSelectActivityArcade.alive) return;
        if (activity.pickDone) {
            activity.pickDone = false;
            activity.checkSelectionReady();
            return;
        }
        activity.secondsLeft--;
        ((TextView) activity.findViewById(R.id.seconds)).setText("" + Math.max(0, activity.secondsLeft));
        if (activity.secondsLeft <= 0 || (!activity.yourTurn && activity.secondsLeft <= activity.enemyPickTarget)) {
            activity.hidePopup();
            // as in confirmSelection, the first pick is the player's and the second the computer's
            activity.yourTurn = GameState.teamA.size() == 0;
            activity.pickRandomEnemy();
            activity.checkSelectionReady();
        } else {
            new Handler().postDelayed(activity.tickRunnable, 1000);
        }
    }
}
