/*
 * Click handler whose only action is MainActivity.hideDescRankPop(), the same call as
 * WRetryClickListener.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class WClickListener implements View.OnClickListener {

	final MainActivity activity;

	WClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.hideDescRankPop();
	}
}
