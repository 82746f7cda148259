/*
 * Runnable on the main activity whose run checks for a null or finishing activity and then ends.
 */
package com.caldedor.vs4.activity;

class IdleCheckTask implements Runnable {
  final MainActivity activity;

  IdleCheckTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity == null) return;
    if (activity.isFinishing()) return;
  }
}
