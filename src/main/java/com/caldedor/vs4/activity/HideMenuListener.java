/*
 * Click handler whose only effect is closing the activity's select popups through hideSelectPops.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class HideMenuListener implements View.OnClickListener {
	HideMenuListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.hideSelectPops();
	}
}
