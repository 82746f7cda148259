/*
 * Click handler for mode 0, ignored while the game dim is showing. If GameSettings reports
 * unavailable, it schedules delayed action 0; otherwise it records mode 0 and shows select popup
 * 1.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class FirstModeListener implements View.OnClickListener {
	FirstModeListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	@Override
	public void onClick(View v) {
		if(!activity.gameDimVisible){
			if (!GameSettings.isAvailable(MainActivity.context)) {
				activity.scheduleDelayedAction(0);
			}
			else {
				activity.selectedMode = 0;
				activity.showSelectPop1();
			}
		}
		
	}
}
