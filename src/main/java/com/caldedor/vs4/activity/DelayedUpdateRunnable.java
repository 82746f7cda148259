/*
 * When run, starts a match through the activity by passing true to startMatch.
 */
package com.caldedor.vs4.activity;

class DelayedUpdateRunnable implements Runnable {
	DelayedUpdateRunnable(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	@Override
	public void run() {
		activity.startMatch(true);
	}
}
