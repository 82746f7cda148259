/*
 * Redraws the talk overlay every 200 ms on the main thread by reposting itself, and stops
 * rescheduling once the activity is null or destroyed.
 */
package com.caldedor.vs4.ui.tool;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

final class InvalidateLoop implements Runnable {

    final Activity activity;
    final NetworkTalkView talkView;
    InvalidateLoop(Activity activity, NetworkTalkView talkView) {
        this.activity = activity;
        this.talkView = talkView;
    }

    @Override
    public void run() {
        if(activity != null && !activity.isDestroyed()) {
            talkView.invalidate();
            // Reposting this same instance keeps a single loop running.
            new Handler(Looper.getMainLooper()).postDelayed(this, 200);
        }
    }
}
