/*
 * Runs 120 ms after the ad callback fires and hides the game dim.
 */
package com.caldedor.vs4.activity;

class DelayedRetryTask implements Runnable {
  final AdGateCallback parent;

  DelayedRetryTask(AdGateCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.parent.activity.hideGameDim();
  }
}
