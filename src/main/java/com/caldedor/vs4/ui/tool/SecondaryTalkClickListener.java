/*
 * Sends the code for the second column of a picker row as position + 31, so row 1 sends "32" and
 * row 9 sends "40"; row 0 uses TalkWriteClickListener instead.
 */
package com.caldedor.vs4.ui.tool;

import android.view.View;

import com.caldedor.vs4.render.SocketClient;

class SecondaryTalkClickListener implements View.OnClickListener {
    final TalkListAdapter adapter;
    final int position;
    SecondaryTalkClickListener(TalkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SocketClient.sendTalk((position + 1 + 30) + "", adapter.context);
        NetworkTalkView.hideTalkList(adapter.context);
    }
}
