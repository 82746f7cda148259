package com.caldedor.vs4.render;

import com.caldedor.vs4.activity.CampaignHeroSelectActivity;

/**
 * Posted on the main looper by MainRenderer to start hero selection.
 */
class StartDelayTask implements Runnable {
    final MainRenderer renderer;

    StartDelayTask(MainRenderer myReceiver) {
        this.renderer = myReceiver;
    }

    @Override
    public void run() {
        CampaignHeroSelectActivity.currentInstance.startSelection();
    }
}
