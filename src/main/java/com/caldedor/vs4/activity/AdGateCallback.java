/*
 * Ad callback from the play button: when executed, it waits 120 ms on the main looper, and then
 * DelayedRetryTask hides the game dim.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;

class AdGateCallback implements ActionCallback {
  final PlayButtonListener parent;

  AdGateCallback(PlayButtonListener parent) {
    this.parent = parent;
  }

  @Override
  public void execute() {
    new Handler(Looper.getMainLooper()).postDelayed(new DelayedRetryTask(this), 120);
  }
}
