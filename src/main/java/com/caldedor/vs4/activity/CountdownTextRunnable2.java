/*
 * UI-thread part of the countdown. It shows the remaining seconds in the seconds view on the
 * user's turn, and "..." while the opponent picks.
 */
package com.caldedor.vs4.activity;

import android.widget.TextView;

import com.caldedor.vs4.R;

class CountdownTextRunnable2 implements Runnable {
    final CountdownRunnable countdown;

    CountdownTextRunnable2(CountdownRunnable countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        TextView texts = (TextView) CountdownTextRunnable2.this.countdown.activity.findViewById(R.id.seconds);
        // The clamp is written back to the activity field, so a count of -1 is stored and shown as
        // 0.
        if (CountdownTextRunnable2.this.countdown.activity.countdown < 0) CountdownTextRunnable2.this.countdown.activity.countdown = 0;
        if (HeroSelectActivityOnline.isUserTurn) texts.setText("" + CountdownTextRunnable2.this.countdown.activity.countdown);
        else texts.setText("...");
    }
}
