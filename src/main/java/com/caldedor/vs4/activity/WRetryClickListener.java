/*
 * Click handler whose only action is MainActivity.hideDescRankPop(), the same call that
 * WClickListener makes.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class WRetryClickListener implements View.OnClickListener {

	final MainActivity activity;

	WRetryClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.hideDescRankPop();
	}
}
