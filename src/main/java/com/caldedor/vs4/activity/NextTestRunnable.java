package com.caldedor.vs4.activity;

/**
 * Starts the next battle of the test sequence (onActivityResult, request 1).
 */
class NextTestRunnable implements Runnable {
  final MainActivity activity;

  NextTestRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.startTestBattle();
  }
}
