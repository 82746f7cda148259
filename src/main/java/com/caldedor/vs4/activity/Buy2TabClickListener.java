/*
 * Click handler whose only action is switching Buy2Activity to tab index 2 through selectTab(2).
 */
package com.caldedor.vs4.activity;

import android.view.View;

class Buy2TabClickListener implements View.OnClickListener {

	final Buy2Activity activity;

	Buy2TabClickListener(Buy2Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.selectTab(2);
	}
}
