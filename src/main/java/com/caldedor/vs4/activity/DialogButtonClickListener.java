/*
 * Click handler that forwards a tap to the game activity's dialog button action.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class DialogButtonClickListener implements android.view.View.OnClickListener {
	final GameActivity activity;
	DialogButtonClickListener(GameActivity activity) { this.activity = activity; }
	public void onClick(View v) { activity.onDialogButton(); }
}
