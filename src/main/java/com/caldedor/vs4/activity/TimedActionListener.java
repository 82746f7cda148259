/*
 * On click, compares GameSettings' elapsed time with one hour. Under that, it closes the
 * description popup and shows the infinite-game confirm with 0; otherwise it starts the game and
 * then closes the popup.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class TimedActionListener implements View.OnClickListener {
	TimedActionListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		long t = GameSettings.getElapsedTime(MainActivity.context);
		// less than one hour (3600000 ms) has passed
		if (t < 3600000L) {
			activity.hideDescPop();
			activity.showInfiniteGameConfirm(0);
		}
		else {
			activity.startGame();
			activity.hideDescPop();
		}
	}
}
