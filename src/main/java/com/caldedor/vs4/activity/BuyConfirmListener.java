/*
 * On click, passes entry 3 of GameSettings.productIds and the activity itself to the activity's
 * postToUiThread.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class BuyConfirmListener implements View.OnClickListener {
	BuyConfirmListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.postToUiThread(GameSettings.productIds[3], activity);
	}
}
