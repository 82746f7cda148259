package com.caldedor.vs4.render;

import com.caldedor.vs4.activity.GameActivity;

/**
 * No-End: a new run has no hero yet, so it opens the hero list; the chosen hero starts the run.
 */
class ShowStartTask implements Runnable {
	final GameRenderer renderer;
	ShowStartTask(GameRenderer renderer) {
		this.renderer = renderer;
	}
	public void run() {
		GameActivity.activeInstance.showHeroList();
	}
}
