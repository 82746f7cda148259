/*
 * Click handler that only asks the activity to close its hero popup.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class ClosePopupListener implements View.OnClickListener {
	ClosePopupListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.hideHeroPopup();
	}
}
