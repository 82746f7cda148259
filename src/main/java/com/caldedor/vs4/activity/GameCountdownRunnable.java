/*
 * Once-a-second countdown: it reads the number in the remaining-time text, lowers it by one and
 * posts itself again, and at zero it hides the military popup and advances the turn.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.caldedor.vs4.R;

class GameCountdownRunnable implements Runnable {
    final GameActivity activity;

    GameCountdownRunnable(GameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String time = activity.remainTimeText.getText() + "";
        // Blank text, or a round that has ended and been continued, stops the loop without posting
        // again.
        if (time.equals("") || (activity.isContinued && activity.isRoundEnded)) return;
        int rTime = Integer.parseInt(time);
        rTime--;
        if (rTime == 0) {
            activity.findViewById(R.id.military_pop).setVisibility(View.GONE);
            activity.advanceTurn();
        } else {
            activity.militaryTimeLeft = rTime;
            activity.remainTimeText.setText(rTime + "");
            new Handler(Looper.getMainLooper()).postDelayed(this, 1000);
        }
    }
}
