/*
 * IntCallback that adds the reported total cost to militaryCost when flag is set, and in every
 * case moves selectMilitary on to step plus one.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.render.IntCallback;

class ResultCallback implements IntCallback {
    final GameActivity activity;
    final boolean flag;
    final int step;

    ResultCallback(GameActivity activity, boolean flag, int step) {
        this.activity = activity;
        this.flag = flag;
        this.step = step;
    }

    @Override
    public void onValue(int totalCost) {
        if (this.flag) {
            this.activity.militaryCost += totalCost;
        }
        this.activity.selectMilitary(this.step + 1);
    }
}
