/*
 * Click handler for mode 1, ignored while the game dim shows. If GameSettings reports unavailable,
 * it schedules delayed action 0; otherwise it records mode 1 and starts it directly, without a
 * select popup.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class SecondModeListener implements View.OnClickListener {
	SecondModeListener(MainActivity activity) {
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
				activity.selectedMode = 1;
				activity.startSelectedMode(1);
			}
		}
		
	}
}
