/*
 * Click handler that closes the purchase screen by finishing the activity it was built with.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class Buy2CloseClickListener implements android.view.View.OnClickListener {
	final Buy2Activity activity;
	Buy2CloseClickListener(Buy2Activity activity) { this.activity = activity; }
	public void onClick(View v) {
		activity.finish();
	}
}
