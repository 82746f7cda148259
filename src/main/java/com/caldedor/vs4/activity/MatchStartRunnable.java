/*
 * Main-thread task posted once a match is found: hides the room popup, opens
 * HeroSelectActivityOnline and clears GameState.isReplay.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.util.Log;

import com.caldedor.vs4.render.GameState;

class MatchStartRunnable implements Runnable {
    final MatchEventListener listener;

    MatchStartRunnable(MatchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.hideRoomPop();
        Log.d("sss", "startMatch3");
        Intent intent = new Intent(listener.activity, HeroSelectActivityOnline.class);
        listener.activity.startActivity(intent);
        // startActivity only queues the launch, so the new activity is created after this task
        // returns and already sees isReplay false.
        GameState.isReplay = false;
    }
}
