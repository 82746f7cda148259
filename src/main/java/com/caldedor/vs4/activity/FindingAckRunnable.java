package com.caldedor.vs4.activity;

import com.caldedor.vs4.render.SocketClient;

class FindingAckRunnable implements Runnable {
    final MainActivity activity;

    FindingAckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Acts only while the search waits: acknowledged ("fs_finding_ack"), or "" where no search
        // was sent; otherwise does nothing.
        if (SocketClient.lastEvent.equals("fs_finding_ack") || SocketClient.lastEvent.equals("")) {
            activity.matchPending = true;
            activity.onCancelMatch();
        }
    }
}
