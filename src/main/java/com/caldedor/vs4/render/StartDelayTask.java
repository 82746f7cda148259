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
        // the screen may have been left, and its instance cleared, before the delay ran out
        if (CampaignHeroSelectActivity.currentInstance != null)
            CampaignHeroSelectActivity.currentInstance.startSelection();
    }
}
