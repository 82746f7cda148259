/*
 * Click handler whose only action is MainActivity.hideFriendPop(), the same as
 * RefreshClickListener4.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

	final MainActivity activity;

	RetryClickListener2(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.hideFriendPop();
	}
}
