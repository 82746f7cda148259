/*
 * Handles a click on a room row by passing the locally saved user name and the row's room name to
 * the socket client's throttled join call.
 */
package com.caldedor.vs4.ui.tool;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.SocketClient;

/**
 * Click listener for a room item in the room list.
 */
class RoomClickListener implements View.OnClickListener {
    final RoomListAdapter adapter;
    final String roomName;

    RoomClickListener(RoomListAdapter adapter, String roomName) {
        this.adapter  = adapter;
        this.roomName = roomName;
    }

    @Override
    public void onClick(View v) {
        SocketClient.notifyJoinThrottled(GameSettings.getUserName(adapter.context), roomName);
    }
}
