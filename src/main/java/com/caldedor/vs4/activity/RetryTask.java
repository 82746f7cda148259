/*
 * Runnable that logs and then calls startOnlineMatch(false) to search again, only while
 * GameSettings.enabled is true.
 */
package com.caldedor.vs4.activity;

import android.util.Log;

import com.caldedor.vs4.settings.GameSettings;

class RetryTask implements Runnable {
  final MainActivity activity;

  RetryTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Log.d("kkk", "retry ... " + GameSettings.enabled);
    if (GameSettings.enabled) {
      activity.startOnlineMatch(false);
    }
  }
}
