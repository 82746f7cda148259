/*
 * Calls the billing helper's a with an InventoryLoadListener bound to this task; any exception is
 * printed, not rethrown.
 */
package com.caldedor.vs4.activity;

class HelperSetupTask implements Runnable {
  final MainActivity activity;

  HelperSetupTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      activity.billingHelper.a(new InventoryLoadListener(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
