/*
 * Unless the game dim is already visible, shows the dim, sets the shared GameState.autoPlay flag
 * to true and opens StageSelectActivity.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.view.View;

import com.caldedor.vs4.render.GameState;

class StageSelectListener implements View.OnClickListener {
	StageSelectListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		if (!activity.gameDimVisible) {
			activity.showGameDim();
			GameState.autoPlay = true;
			Intent intent = new Intent(activity, StageSelectActivity.class);
			activity.startActivity(intent);
		}	
	}
}
