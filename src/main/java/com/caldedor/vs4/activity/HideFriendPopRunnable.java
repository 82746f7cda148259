/*
 * Main-thread task posted by MatchEventListener on an "end" result; it calls hideRoomPop on the
 * listener's activity.
 */
package com.caldedor.vs4.activity;

import android.util.Log;

class HideFriendPopRunnable implements Runnable {
    final MatchEventListener listener;

    HideFriendPopRunnable(MatchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d("kkk", "try to hideFriendPop2");
        listener.activity.hideRoomPop();
    }
}
