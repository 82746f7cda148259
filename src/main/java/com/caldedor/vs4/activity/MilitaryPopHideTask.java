/*
 * Runnable that hides the military popup, then posts the stored task on the given handler with
 * zero delay, so the task runs as a separate later message.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.view.View;

import com.caldedor.vs4.R;

class MilitaryPopHideTask implements Runnable {
    final GameActivity activity;
    final Handler handler;
    final Runnable task;

    MilitaryPopHideTask(GameActivity activity, Handler handler, Runnable task) {
        this.activity = activity;
        this.handler = handler;
        this.task = task;
    }

    public void run() {
        this.activity.findViewById(R.id.military_pop).setVisibility(View.GONE);
        this.handler.postDelayed(this.task, 0);
    }
}
