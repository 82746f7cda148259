/*
 * When run, asks the activity to schedule its heart timers via scheduleHeartTimers.
 */
package com.caldedor.vs4.activity;

class PendingUpdateRunnable implements Runnable {
	PendingUpdateRunnable(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void run() {
		activity.scheduleHeartTimers();	
	}
}
