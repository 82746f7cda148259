/*
 * Editor listener that submits the room number. A Search or Done action, or an Enter key-down
 * event, calls confirmRoomNumber and reports the action as handled; anything else returns false.
 */
package com.caldedor.vs4.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SubmitEditorActionListener implements TextView.OnEditorActionListener {

	final MainActivity activity;

	SubmitEditorActionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

		// The event can be null for IME actions, so it is checked before its action and key code
		// are read.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
		    || (event != null && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

			activity.confirmRoomNumber();
			return true;
		}
		else {

			return false;
		}
	}
}
