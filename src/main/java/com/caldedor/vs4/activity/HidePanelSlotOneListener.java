/*
 * On click, closes the select popups first and then starts selected mode 1 through the activity.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class HidePanelSlotOneListener implements View.OnClickListener {
	HidePanelSlotOneListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.hideSelectPops();
		activity.startSelectedMode(1);
	}
}
