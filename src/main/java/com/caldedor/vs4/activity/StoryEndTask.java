/*
 * Runs when a story scene ends and decides what comes next. When a story is loaded, it advances
 * the stage and then either shows "The End" or moves on. It opens another story scene if ids exist
 * for the new stage, and the hero select screen if they do not. When no story is loaded, it goes
 * straight to hero select.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.view.View;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.spawn.StoryScheduler;
import com.caldedor.vs4.spawn.TurnController;

class StoryEndTask implements Runnable {

    final StoryActivity activity;

    StoryEndTask(StoryActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (StoryScheduler.loaded) {
            StoryScheduler.advanceStage(activity);
            // Reaching the chapter's heroSlotLimits value ends the chapter: the result popup stays
            // on screen and the activity is not finished.
            if (GameState.stageIndex == GameState.heroSlotLimits[GameState.chapter]) {
                activity.resultPop.setVisibility(View.VISIBLE);
                activity.titleText.setText("The End");
                return;
            }
            // Calling finish does not stop this method, so the next activity is still started
            // below.
            activity.finish();
            StoryScheduler.loaded = false;
            Intent intent;
            // Because loaded was cleared just above, getIds always receives false here.
            if (TurnController.getIds(GameState.stageIndex, StoryScheduler.loaded, GameState.chapter) == null) {
                intent = new Intent(activity, CampaignHeroSelectActivity.class);
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity, StoryActivity.class);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, CampaignHeroSelectActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
