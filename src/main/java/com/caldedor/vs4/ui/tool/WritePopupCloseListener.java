/*
 * Click handler on the write popup's backdrop that hides the keyboard and the popup through the
 * adapter, using the activity given at construction.
 */
package com.caldedor.vs4.ui.tool;

import android.app.Activity;
import android.view.View;

class WritePopupCloseListener implements View.OnClickListener {
    final TalkListAdapter adapter;
    final Activity activity;
    WritePopupCloseListener(TalkListAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        adapter.hideInputPopup(activity);
    }
};
