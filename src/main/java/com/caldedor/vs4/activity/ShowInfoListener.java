/*
 * On click, it only hides the today-quest view through the activity's hideTodayQuest.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class ShowInfoListener implements View.OnClickListener {
	ShowInfoListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.hideTodayQuest();
	}
}
