/*
 * Replay button handler that flips the renderer's paused flag and swaps the button image to match,
 * showing the play icon while paused and the pause icon while running.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;

class ReplayPauseToggleListener implements View.OnClickListener {
	final GameActivity activity;
	ReplayPauseToggleListener(GameActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		if (!GameRenderer.isPaused()) {
			((ImageView)activity.findViewById(R.id.replay_pause)).setImageResource(R.drawable.bt_play2_x);
			GameRenderer.setPaused(true);
		} else {
			((ImageView)activity.findViewById(R.id.replay_pause)).setImageResource(R.drawable.bt_pause2_x);
			GameRenderer.setPaused(false);
		}
	}
}
