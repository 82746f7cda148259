package com.caldedor.vs4.render;

import com.caldedor.vs4.activity.GameActivity;

/**
 * No-End: starts a wave that opens without the stack popup.
 */
class ShowStartTask implements Runnable {
	final GameRenderer renderer;
	ShowStartTask(GameRenderer renderer) {
		this.renderer = renderer;
	}
	public void run() {
		GameActivity.activeInstance.startRound();
		GameActivity.activeInstance.applyStartBonuses();
	}
}
