package com.caldedor.vs4.activity;

/**
 * Wraps refreshMenu so it can be passed where a Runnable is expected.
 */
class RefreshMenuRunnable implements Runnable {
	RefreshMenuRunnable(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void run() {
		activity.refreshMenu();		
	}
}
