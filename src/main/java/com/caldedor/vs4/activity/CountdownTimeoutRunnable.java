/*
 * Handles an expired user countdown. During the selecting phase it sets ignoreSelection and has
 * the activity pick a random hero. In every case it then calls checkTurn.
 */
package com.caldedor.vs4.activity;

class CountdownTimeoutRunnable implements Runnable {
    final CountdownRunnable countdown;

    CountdownTimeoutRunnable(CountdownRunnable countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        if (CountdownTimeoutRunnable.this.countdown.activity.selectingPhase) {
            CountdownTimeoutRunnable.this.countdown.activity.ignoreSelection = true;
            CountdownTimeoutRunnable.this.countdown.activity.pickRandomHero();
        }
        CountdownTimeoutRunnable.this.countdown.activity.checkTurn();
    }
}
