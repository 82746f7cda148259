/*
 * Retry task for joining a room by its stored code: it calls joinRoom(code, false) only while
 * GameSettings.networkReady is true, and otherwise only logs.
 */
package com.caldedor.vs4.activity;

import android.util.Log;

import com.caldedor.vs4.settings.GameSettings;

class RetryJoinRunnable implements Runnable {
    final MainActivity activity;
    final String code;

    RetryJoinRunnable(MainActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        Log.d("kkk", "retry ... " + GameSettings.networkReady);
        if (GameSettings.networkReady) {
            activity.joinRoom(code, false);
        }
    }
}
