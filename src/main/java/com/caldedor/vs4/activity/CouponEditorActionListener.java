/*
 * Keyboard action handler for the coupon field that submits the entered text through the info
 * activity.
 */
package com.caldedor.vs4.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CouponEditorActionListener implements TextView.OnEditorActionListener {
    final InfoListAdapter adapter;

    CouponEditorActionListener(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Accepts the search or done IME actions, or a hardware Enter key press. The event is null
        // for IME actions, so it is checked before use.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            adapter.infoActivity.submitInput();
            handled = true;
        }
        return handled;
    }
}
