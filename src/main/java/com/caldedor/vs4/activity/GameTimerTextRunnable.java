/*
 * Resets the remaining-time text to 40 when seconds is 1 and to 20 for any other value.
 */
package com.caldedor.vs4.activity;

class GameTimerTextRunnable implements Runnable {
    final GameActivity activity;
    final int seconds;

    GameTimerTextRunnable(GameActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    public void run() {
        if (seconds == 1) activity.remainTimeText.setText("40");
        else activity.remainTimeText.setText("20");
    }
}
