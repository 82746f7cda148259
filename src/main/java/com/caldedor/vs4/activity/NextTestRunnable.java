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
    // The second battle replays the teams that the first one saved as its rounds began; a first
    // battle left before its first round saved none, so a new first battle is drawn instead.
    if (MainActivity.savedMode1MainHeroes == null) MainActivity.testCount = 0;
    activity.startTestBattle();
  }
}
