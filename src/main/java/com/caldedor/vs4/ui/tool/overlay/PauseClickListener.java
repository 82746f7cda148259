/*
 * Handles a tap on the pause ring by passing it to the active game activity's back-press handling;
 * the clicked view is ignored.
 */
package com.caldedor.vs4.ui.tool.overlay;

import android.view.View;

import com.caldedor.vs4.activity.GameActivity;

class PauseClickListener implements View.OnClickListener {

	final MarkerManager manager;

	PauseClickListener(MarkerManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View view) {
		GameActivity.activeInstance.handleBackPress();
	}
	
}
