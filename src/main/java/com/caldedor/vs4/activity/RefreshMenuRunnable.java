package com.caldedor.vs4.activity;

import com.caldedor.vs4.settings.GameSettings;

/**
 * Asks for a nickname on the first start, when none is stored yet.
 */
class RefreshMenuRunnable implements Runnable {
	RefreshMenuRunnable(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void run() {
		if (!GameSettings.hasNickName) activity.showNameInput();
	}
}
