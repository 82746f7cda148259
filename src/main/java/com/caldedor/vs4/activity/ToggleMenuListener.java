/*
 * Click handler that only hides the activity's match popup via hideMatchPop.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class ToggleMenuListener implements View.OnClickListener {
	ToggleMenuListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.hideMatchPop();
	}
}
