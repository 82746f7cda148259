/*
 * Click handler that just closes the activity's description popup through hideDescPop.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class HideOverlayAltListener implements View.OnClickListener {
	HideOverlayAltListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.hideDescPop();
	}
}
