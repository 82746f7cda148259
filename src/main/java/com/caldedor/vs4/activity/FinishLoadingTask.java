/*
 * Runnable that marks the round ended and continued, hides the wait popup, stops its spinner, then
 * calls selectSkill with the stored code.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;

class FinishLoadingTask implements Runnable {
    final GameActivity activity;
    final int code;

    FinishLoadingTask(GameActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public void run() {
        this.activity.isRoundEnded = true;
        this.activity.isContinued = true;
        this.activity.findViewById(R.id.wait_pop).setVisibility(View.GONE);
        // Clearing the animation stops the endless rotation that the loading spinner tasks start.
        this.activity.findViewById(R.id.pop_loading).clearAnimation();
        this.activity.selectSkill(this.code);
    }
}
