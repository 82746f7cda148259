package com.caldedor.vs4.activity;

import android.view.View;

class TapListener implements View.OnClickListener {
	TapListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		// Taps are dropped unless developer mode is on.
		if (activity.developerMode) {
			activity.startTestBattle();
		}
	}
}
