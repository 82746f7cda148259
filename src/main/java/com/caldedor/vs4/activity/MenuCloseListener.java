/*
 * Click handler that starts practice selection through the activity, but only while the game dim
 * is not visible.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class MenuCloseListener implements View.OnClickListener {
	MenuCloseListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		if (!activity.gameDimVisible) {
			activity.startPracticeSelect();
		}
	}
}
