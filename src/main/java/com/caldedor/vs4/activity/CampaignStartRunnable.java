/*
 * Starts a campaign stage as host. It hides the match popup, dims the screen and sets shared
 * GameState to map level 2, stage type 7 and no auto play. It then shows the stage title in a
 * centered long toast, resets the state, fills team B with the stage's monsters and opens hero
 * selection.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.render.GameState;

class CampaignStartRunnable implements Runnable {
	CampaignStartRunnable(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void run() {
		activity.hideMatchPop();
		activity.showGameDim();
		GameState.mapLevel = 2;
		GameState.stageType = 7;
		GameState.autoPlay = false;
		Toast toast = Toast.makeText(activity,
				activity.getResources().getString(GameState.stageStats.titleRes),
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		// Runs after the title toast has read stageStats, and before localIsHost and team B are
		// set.
		GameState.resetState();
		GameState.localIsHost = true;
		for (int i = 0; i < GameState.stageStats.monsters.size(); i++) {
			GameState.teamB.add(GameState.stageStats.monsters.get(i));			
		}
		Intent intent = new Intent(activity, CampaignHeroSelectActivity.class);
		activity.startActivity(intent);
	}
}
