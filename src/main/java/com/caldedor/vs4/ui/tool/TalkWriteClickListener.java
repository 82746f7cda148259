/*
 * Click handler for the write cell that closes the quick-talk picker, then opens the free-text
 * popup, casting the adapter's context to Activity.
 */
package com.caldedor.vs4.ui.tool;

import android.app.Activity;
import android.view.View;

class TalkWriteClickListener implements View.OnClickListener {
    final TalkListAdapter adapter;
    TalkWriteClickListener(TalkListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        NetworkTalkView.hideTalkList(adapter.context);
        adapter.showInputPopup((Activity) adapter.context);
    }
}
