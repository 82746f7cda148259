package com.caldedor.vs4.render;

import com.caldedor.vs4.activity.GameActivity;

/**
 * No-End: opens the stack popup; its buttons start the round.
 */
class ShowIntroTask implements Runnable {
	final GameRenderer renderer;
	ShowIntroTask(GameRenderer renderer) {
		this.renderer = renderer;
	}
	public void run() {
		GameActivity.activeInstance.showStackPop();
	}
}
