/*
 * UI update that writes the given mineral count into the total_minerals label and
 * GameState.goldLimit into the total_minerals_e label, both as plain decimal text.
 */
package com.caldedor.vs4.activity;

import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameState;

class MineralsTextRunnable implements Runnable {
	final GameActivity activity;
	final int minerals;
	MineralsTextRunnable(GameActivity activity, int minerals) { this.activity = activity; this.minerals = minerals; }
	public void run() {
		((TextView)activity.findViewById(R.id.total_minerals)).setText(minerals + "");
		((TextView)activity.findViewById(R.id.total_minerals_e)).setText(GameState.goldLimit + "");
	}
}
