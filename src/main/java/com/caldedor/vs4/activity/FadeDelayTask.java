package com.caldedor.vs4.activity;

import android.util.Log;

/**
 * Delayed step that asks the story activity to show the line after the one that just faded in.
 */
class FadeDelayTask implements Runnable {

    final FadeAnimation owner;

    FadeDelayTask(FadeAnimation owner) {
        this.owner = owner;
    }

    public void run() {
        // With a fade task index of 2, this calls showLine(3).
        owner.owner.activity.showLine(owner.owner.index + 1);
        Log.d("kkk", "" + (owner.owner.index + 1));
    }
}
