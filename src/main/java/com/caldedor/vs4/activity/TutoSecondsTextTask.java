/*
 * Copies the tutorial's secondsLeft count into the seconds text view; TutoTimerTask posts it to
 * the UI thread on each tick that makes no pick.
 */
package com.caldedor.vs4.activity;

import android.widget.TextView;

import com.caldedor.vs4.R;

class TutoSecondsTextTask implements java.lang.Runnable {

    final TutoTimerTask parentTimer;

    TutoSecondsTextTask(TutoTimerTask param1) {
        super();
        parentTimer = param1;
    }

    public void run() {
        ((TextView)parentTimer.tutoActivity.findViewById(R.id.seconds)).setText(""+parentTimer.tutoActivity.secondsLeft);
    }
}
