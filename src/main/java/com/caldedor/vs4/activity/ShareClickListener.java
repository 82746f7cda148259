/*
 * Click handler whose only action is calling MainActivity.showRoomInput() when its view is tapped.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final MainActivity activity;

	ShareClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.showRoomInput();
	}
}
