/*
 * Click handler whose only action is MainActivity.hideFriendPop(), the same call that
 * RetryClickListener2 makes.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class RefreshClickListener4 implements View.OnClickListener {

	final MainActivity activity;

	RefreshClickListener4(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.hideFriendPop();
	}
}
