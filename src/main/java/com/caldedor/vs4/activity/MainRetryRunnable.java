/*
 * Retry task that calls startMatch(false) on the activity only while GameSettings.networkReady is
 * true; when the network is not ready it only logs and returns.
 */
package com.caldedor.vs4.activity;

import android.util.Log;

import com.caldedor.vs4.settings.GameSettings;

class MainRetryRunnable implements Runnable {
    final MainActivity activity;

    MainRetryRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("kkk", "retry ... " + GameSettings.networkReady);
        if (GameSettings.networkReady) {
            activity.startMatch(false);
        }
    }
}
