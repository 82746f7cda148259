/*
 * Click handler that only asks the activity to hide its military confirm popup.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CloseNoticeListener implements View.OnClickListener {
	CloseNoticeListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.hideMilitaryConfirmPop();
	}
}
