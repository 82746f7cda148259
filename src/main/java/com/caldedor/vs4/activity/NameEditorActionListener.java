/*
 * Submits the typed name when the keyboard's search or done action, or an Enter key-down event,
 * reaches the name field.
 */
package com.caldedor.vs4.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NameEditorActionListener implements TextView.OnEditorActionListener {
  final MainActivity activity;

  NameEditorActionListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled;
    // soft keyboard actions come without a key event
    if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE
        && (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
        || event != null && event.isShiftPressed()) {
      handled = false;
    } else {
      Log.d("kkk", "input " + v.getText());
      String name = "" + v.getText();
      activity.submitName(name);
      handled = true;
    }
    return handled;
  }
}
