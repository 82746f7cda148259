/*
 * Animates the money counter on the main thread. Each run moves the total text one step and counts
 * the gain text down toward zero, then re-posts the activity's moneyTask after 20 ms. On the 50th
 * tick it writes the final total and stops. All progress lives in activity fields (moneyStep,
 * moneyShown, moneyGainLeft, moneyTicks), so the task itself holds no state. This method never
 * zeroes moneyStep or moneyTicks, so a new run depends on them being reset elsewhere.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameState;

class AnimateMoneyTask implements Runnable {
    final GameActivity activity;

    AnimateMoneyTask(GameActivity activity) {
        this.activity = activity;
    }

    // Counts the money display toward its final value over 50 steps, 20 ms apart
    public void run() {
        // Once the activity is destroyed the task returns without re-posting, which ends the loop.
        if (!this.activity.isDestroyed) {
            TextView totalText = (TextView) this.activity.findViewById(R.id.money_cur);
            TextView gainText = (TextView) this.activity.findViewById(R.id.money_plus);
            // moneyStep 0 means not started: both texts are read and the per-tick step set to
            // gain/50.
            if (this.activity.moneyStep == 0) {
                this.activity.moneyShown = (float) Integer.parseInt(totalText.getText() + "");
                // The gain text is expected as a sign followed by digits, e.g. "+200". The sign is
                // dropped here and checked below, and parseInt throws on any other form.
                this.activity.moneyGainLeft = (float) Integer.parseInt((gainText.getText() + "").substring(1));
                if ((gainText.getText() + "").substring(0, 1).equals("-")) {
                    this.activity.moneyStep = -(this.activity.moneyGainLeft / 50.0f);
                } else {
                    this.activity.moneyStep = this.activity.moneyGainLeft / 50.0f;
                }
            }
            // Ticks 1 to 49 step the texts and tick 50 jumps to the final total. A gain of 0
            // leaves moneyStep at 0, so both texts are read again on every tick.
            this.activity.moneyTicks++;
            if (this.activity.moneyTicks == 50) {
                if (this.activity.moneyStep > 0.0f) {
                    // The final total is worked out from moneyCurrent and roundCount rather than
                    // moneyShown, so float rounding from the steps does not carry over.
                    totalText.setText("" + (this.activity.moneyCurrent + GameState.roundCount));
                    gainText.setVisibility(View.GONE);
                } else {
                    totalText.setText("" + (this.activity.moneyCurrent - GameState.roundCount));
                    gainText.setVisibility(View.GONE);
                }
            } else {
                // moneyShown holds the running float total and is truncated for display; e.g. 1000
                // becomes 1004, 1008.
                this.activity.moneyShown = this.activity.moneyShown + this.activity.moneyStep;
                totalText.setText("" + ((int) this.activity.moneyShown));
                if (this.activity.moneyStep > 0.0f) {
                    this.activity.moneyGainLeft = this.activity.moneyGainLeft - this.activity.moneyStep;
                    gainText.setText("+" + ((int) this.activity.moneyGainLeft));
                } else {
                    this.activity.moneyGainLeft = this.activity.moneyGainLeft + this.activity.moneyStep;
                    gainText.setText("-" + ((int) this.activity.moneyGainLeft));
                }
                new Handler(Looper.getMainLooper()).postDelayed(this.activity.moneyTask, 20);
            }
        }
    }
}
