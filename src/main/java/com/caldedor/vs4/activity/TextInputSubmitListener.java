/*
 * Editor-action handler for a Buy2Activity text field. It submits the typed text as a name when
 * the search or done action fires, or when Enter is pressed down, provided Shift is not held. It
 * then returns true to consume the event, and false otherwise.
 */
package com.caldedor.vs4.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class TextInputSubmitListener implements TextView.OnEditorActionListener {
	TextInputSubmitListener(Buy2Activity activity) {
		this.activity = activity;
	}
	Buy2Activity activity;
	
	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if ((actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				&& (event == null || !event.isShiftPressed())) {
			Log.d("kkk", "input " + v.getText());
			String value = "" + v.getText();
			
			activity.submitName(value);
			return true;
		}
		return false;
	}
}
