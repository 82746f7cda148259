/*
 * Delayed task that closes the StageSelectActivity after a locked-campaign toast.
 */
package com.caldedor.vs4.activity;

class StageStartDelayTask implements Runnable {

    final StageStartClickListener host;

    StageStartDelayTask(StageStartClickListener host) {
        this.host = host;
    }

    public void run() {
        host.activity.close();
    }
}
