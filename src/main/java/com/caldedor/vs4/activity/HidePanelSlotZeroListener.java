/*
 * On click, closes the select popups first and then starts selected mode 0 through the activity.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class HidePanelSlotZeroListener implements View.OnClickListener {
	HidePanelSlotZeroListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.hideSelectPops();
		activity.startSelectedMode(0);
	}
}
