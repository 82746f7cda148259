/*
 * Shows the news popup on click, unless the game dim overlay is currently visible.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class MenuOpenListener implements View.OnClickListener {
	MenuOpenListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		if (!activity.gameDimVisible) {
			activity.showNewsPop();
		}
	}
}
