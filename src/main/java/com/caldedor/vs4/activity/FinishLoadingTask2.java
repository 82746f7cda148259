/*
 * Runnable that sets isResultShown and isEndDecided, hides the wait popup and its spinner, then
 * calls selectSkill with the stored code.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;

class FinishLoadingTask2 implements Runnable {
    final GameActivity activity;
    final int code;

    FinishLoadingTask2(GameActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public void run() {
        this.activity.isResultShown = true;
        // With isEndDecided set, a later ShowLoadingSpinnerIfIdleTask skips showing the spinner.
        this.activity.isEndDecided = true;
        this.activity.findViewById(R.id.wait_pop).setVisibility(View.GONE);
        this.activity.findViewById(R.id.pop_loading).clearAnimation();
        this.activity.selectSkill(this.code);
    }
}
