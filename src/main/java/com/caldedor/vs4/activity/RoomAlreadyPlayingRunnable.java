/*
 * Main-thread task posted by RoomEventListener for an "ing" result: hides the room popup and game
 * dim, then shows the already-playing message as a long toast at the bottom center.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;

class RoomAlreadyPlayingRunnable implements Runnable {
    final RoomEventListener listener;

    RoomAlreadyPlayingRunnable(RoomEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.hideRoomPop();
        listener.activity.hideGameDim();
        Toast toast = Toast.makeText(listener.activity, listener.activity.getResources().getString(R.string.sys_msg_alreadyplaying), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
