/*
 * Click handler that removes the game screen's dim overlay and hides the confirmation popup with
 * GONE.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class GameActivityHideClickListener implements android.view.View.OnClickListener {
	final GameActivity activity;
	GameActivityHideClickListener(GameActivity activity) { this.activity = activity; }
	public void onClick(View v) { activity.hideGameDim(); activity.confirmPop.setVisibility(View.GONE); }
}
