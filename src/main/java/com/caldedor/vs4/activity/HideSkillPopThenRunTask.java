/*
 * Runnable that hides the skill popup, then posts the stored task on the given handler with zero
 * delay, so the task runs in a later message rather than inside this one.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.view.View;

import com.caldedor.vs4.R;

class HideSkillPopThenRunTask implements Runnable {
    final GameActivity activity;
    final Handler handler;
    final Runnable task;

    HideSkillPopThenRunTask(GameActivity activity, Handler handler, Runnable task) {
        this.activity = activity;
        this.handler = handler;
        this.task = task;
    }

    public void run() {
        this.activity.findViewById(R.id.skill_pop).setVisibility(View.GONE);
        this.handler.postDelayed(this.task, 0);
    }
}
