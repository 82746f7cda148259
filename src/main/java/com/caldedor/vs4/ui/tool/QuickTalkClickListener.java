/*
 * Sends the talk code for the first column of a picker row as position + 1, so row 0 sends "1" and
 * row 9 sends "10", then closes the picker.
 */
package com.caldedor.vs4.ui.tool;

import android.view.View;

import com.caldedor.vs4.render.SocketClient;

class QuickTalkClickListener implements View.OnClickListener {
    final TalkListAdapter adapter;
    final int position;
    QuickTalkClickListener(TalkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SocketClient.sendTalk((position + 1) + "", adapter.context);
        NetworkTalkView.hideTalkList(adapter.context);
    }
}
