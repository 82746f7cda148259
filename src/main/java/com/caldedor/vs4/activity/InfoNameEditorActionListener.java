/*
 * Keyboard action listener for the nickname field: Search, Done or an Enter key-down saves the
 * field's current text through InfoActivity.saveNick.
 */
package com.caldedor.vs4.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InfoNameEditorActionListener implements TextView.OnEditorActionListener {

    final InfoActivity infoActivity;

    InfoNameEditorActionListener(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Shift held with Enter is excluded; a null event, as sent with a plain IME action, counts
        // as unshifted, so Done without a key event still saves.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) && (event == null || !event.isShiftPressed())
                ) {
            Log.d("kkk", "input " + v.getText());
            // Concatenating with an empty string turns the field's CharSequence into a plain
            // String before it is saved.
            String name = ""+v.getText();
            infoActivity.saveNick(name);
            handled = true;
        }
        return handled;
    }
}
