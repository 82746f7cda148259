/*
 * Keyboard action listener for the import field: the Search or Done action, or an Enter key-down
 * event, submits the import through InfoActivity.submitImport. Returning true for those tells the
 * text view the action was consumed; any other action returns false and keeps its default
 * handling.
 */
package com.caldedor.vs4.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InfoEditorActionListener implements TextView.OnEditorActionListener {

    final InfoActivity infoActivity;

    InfoEditorActionListener(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                ) {
            infoActivity.submitImport();
            handled = true;
        }
        return handled;
    }
}
