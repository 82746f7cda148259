/*
 * Once-a-second countdown for the skill phase: it lowers the number in the remaining-time text and
 * stores it, and at zero it hides the skill popup and advances the turn.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.caldedor.vs4.R;

class GameSkillCountdownRunnable implements Runnable {
    final GameActivity activity;

    GameSkillCountdownRunnable(GameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String time = activity.remainTimeText.getText() + "";
        // A "-" or blank text, or an end that is both decided and shown, stops the loop without
        // posting again.
        if (time.equals("-") || time.equals("") || (activity.isEndDecided && activity.isResultShown)) return;
        int rTime = Integer.parseInt(time);
        rTime--;
        if (rTime == 0) {
            activity.findViewById(R.id.skill_pop).setVisibility(View.GONE);
            activity.advanceTurn();
        } else {
            activity.skillTimeLeft = rTime;
            activity.remainTimeText.setText(rTime + "");
            new Handler(Looper.getMainLooper()).postDelayed(this, 1000);
        }
    }
}
