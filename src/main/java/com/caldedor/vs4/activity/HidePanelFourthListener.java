/*
 * Click handler whose only effect is closing the activity's select popups through hideSelectPops.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class HidePanelFourthListener implements View.OnClickListener {
	HidePanelFourthListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.hideSelectPops();
	}
}
