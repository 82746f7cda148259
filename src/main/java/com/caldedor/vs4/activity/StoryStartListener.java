/*
 * Click handler that pauses the game activity, advances the story stage and resets
 * StoryScheduler.loaded, then starts StoryActivity2 and finishes the game activity.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.view.View;

import com.caldedor.vs4.spawn.StoryScheduler;

/**
 * Updates StoryScheduler, then navigates to StoryActivity2 and finishes the current activity.
 */
class StoryStartListener implements View.OnClickListener {

    private final GameResultRunnable holder;

    StoryStartListener(GameResultRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.activity.isPaused = true;
        StoryScheduler.advanceStage(holder.activity);
        StoryScheduler.loaded = false;
        Intent storyIntent = new Intent(holder.activity, StoryActivity2.class);
        // The story screen is started before finish, so the current activity is still valid as the
        // Intent's context.
        holder.activity.startActivity(storyIntent);
        holder.activity.finish();
    }
}
