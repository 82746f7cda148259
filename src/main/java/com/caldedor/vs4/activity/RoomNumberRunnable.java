/*
 * Posted by MatchEventListener for a "number" result: shows the room popup with that number, marks
 * GameState.roomJoined, and posts a "-10" profile update for the stored user key.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.settings.GameSettings;

class RoomNumberRunnable implements Runnable {
    final MatchEventListener listener;
    final String number;

    RoomNumberRunnable(MatchEventListener listener, String number) {
        this.listener = listener;
        this.number = number;
    }

    @Override
    public void run() {
        listener.activity.showRoomPop(number);
        GameState.roomJoined = true;
        // Profile update for the stored user key is sent after roomJoined is set.
        ServerApi.postProfile(GameSettings.getUserKey(listener.activity), "-10", null, listener.activity);
    }
}
