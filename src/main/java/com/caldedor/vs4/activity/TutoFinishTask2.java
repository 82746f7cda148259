/*
 * Delayed close for the tutorial. It finishes the activity and clears the static active
 * GameActivity reference and the activity's game view.
 */
package com.caldedor.vs4.activity;

class TutoFinishTask2 implements Runnable {

    final TutoEndTask owner;

    TutoFinishTask2(TutoEndTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.finish();
        GameActivity.activeInstance = null;
        owner.activity.gameView = null;
    }
}
