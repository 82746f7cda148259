/*
 * Main-thread task for a "room_ing" result from RoomEventListener: hides the room popup and game
 * dim, then shows the playing-room message as a long bottom-center toast.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;

class RoomFullRunnable implements Runnable {
    final RoomEventListener listener;

    RoomFullRunnable(RoomEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.hideRoomPop();
        listener.activity.hideGameDim();
        Toast toast = Toast.makeText(listener.activity, listener.activity.getString(R.string.sys_msg_playingroom), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
