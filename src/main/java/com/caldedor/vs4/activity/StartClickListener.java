/*
 * Click handler whose only action is calling MainActivity.hideMatchPop() when its view is tapped.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class StartClickListener implements View.OnClickListener {

	final MainActivity activity;

	StartClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.hideMatchPop();
	}
}
