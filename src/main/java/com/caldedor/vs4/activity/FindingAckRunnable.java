package com.caldedor.vs4.activity;

import com.caldedor.vs4.render.SocketClient;

class FindingAckRunnable implements Runnable {
    final MainActivity activity;

    FindingAckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Acts only when the latest socket event is "fs_finding_ack"; otherwise does nothing.
        if (SocketClient.lastEvent.equals("fs_finding_ack")) {
            activity.matchPending = true;
            activity.onCancelMatch();
        }
    }
}
