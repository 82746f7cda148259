/*
 * Main-thread task posted by RoomEventListener once a room match is set up: hides the room popup
 * and opens HeroSelectActivityOnline.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.util.Log;

class RoomStartMatchRunnable implements Runnable {
    final RoomEventListener listener;

    RoomStartMatchRunnable(RoomEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.hideRoomPop();
        Log.d("sss", "startMatch3");
        Intent intent = new Intent(listener.activity, HeroSelectActivityOnline.class);
        listener.activity.startActivity(intent);
    }
}
