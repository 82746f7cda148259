/*
 * Clears MainActivity's static recreating flag, which all instances share.
 */
package com.caldedor.vs4.activity;

class ResetFlagTask implements Runnable {
  final MainActivity activity;

  ResetFlagTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    MainActivity.recreating = false;
  }
}
