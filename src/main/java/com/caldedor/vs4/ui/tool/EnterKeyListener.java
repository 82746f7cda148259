/*
 * Sends an edit field's text through the owning adapter when the keyboard reports search or done,
 * or an Enter key-down without Shift.
 */
package com.caldedor.vs4.ui.tool;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener{
 final TalkListAdapter owner ;
    final Activity activity;


    EnterKeyListener(TalkListAdapter owner , Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||, so the key checks apply only to the third alternative. IME
        // actions can arrive with a null event, which the null check covers.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

            // Shift+Enter returns false, so the field handles that key itself.
            if (event == null || !event.isShiftPressed()) {
                Log.d("kkk", "input " + v.getText());
                String s = v.getText() + "";
                owner.sendMessage(activity, s);
                return true; // consume.
            }
        }
        return false;
    }
}
