/*
 * Ends a StoryActivity2 scene. At the chapter's stage limit it only finishes the activity;
 * otherwise it finishes and opens CampaignHeroSelectActivity.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;

import com.caldedor.vs4.render.GameState;

class StoryNextTask implements Runnable {

    final StoryActivity2 activity;

    StoryNextTask(StoryActivity2 activity) {
        this.activity = activity;
    }

    public void run() {
        // The check uses equality only, so it matches just when stageIndex equals the chapter's
        // limit.
        if (GameState.heroSlotLimits[GameState.chapter] == GameState.stageIndex) {
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, CampaignHeroSelectActivity.class);
        activity.finish();
        activity.startActivity(intent);
    }
}
