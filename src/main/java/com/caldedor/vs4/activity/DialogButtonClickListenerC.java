/*
 * Click handler that forwards a tap to the game activity's dialog button action.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class DialogButtonClickListenerC implements android.view.View.OnClickListener {
	final GameActivity activity;
	DialogButtonClickListenerC(GameActivity activity) { this.activity = activity; }
	public void onClick(View v) { activity.onDialogButton(); }
}
