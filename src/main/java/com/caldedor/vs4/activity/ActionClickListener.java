/*
 * Click handler that asks the game activity to show its hero list each time the bound view is
 * tapped.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class ActionClickListener implements android.view.View.OnClickListener {
	final GameActivity activity;
	ActionClickListener(GameActivity activity) { this.activity = activity; }
	public void onClick(View v) { activity.showHeroList(); }
}
