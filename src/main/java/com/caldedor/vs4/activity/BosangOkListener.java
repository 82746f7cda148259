/*
 * Closes the reward popup after a story win, pauses the game, moves the story on one stage and
 * replaces the game screen with the story screen.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.view.View;

import com.caldedor.vs4.R;
import com.caldedor.vs4.spawn.StoryScheduler;

class BosangOkListener implements View.OnClickListener {

	final GameResultRunnable parent;
	BosangOkListener(GameResultRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.findViewById(R.id.bosang_pop).setVisibility(View.GONE);
		parent.activity.isPaused = true;
		StoryScheduler.advanceStage(parent.activity);
		// Reset after advancing; GameResultRunnable set it true just before its stage lookup.
		StoryScheduler.loaded = false;
		Intent intent = new Intent(parent.activity, StoryActivity2.class);
		parent.activity.startActivity(intent);
		parent.activity.finish();
	}
}
