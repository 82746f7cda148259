/*
 * Posts a chat message chosen by GameState.maxBenchSize: sizes 1, 2 and 3 send the codes "23",
 * "22" and "21", each with false as the flag. Any other size posts nothing.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.NetworkTalkView;

class ShowStateMessageRunnable implements Runnable {
	final HeroSelectActivity activity;
	ShowStateMessageRunnable(HeroSelectActivity activity) { this.activity = activity; }
	public void run() {
		if(GameState.maxBenchSize == 1) {
			NetworkTalkView.addMessage("23", false, activity);
		}
		else if(GameState.maxBenchSize == 2) {
			NetworkTalkView.addMessage("22", false, activity);
		}
		else if(GameState.maxBenchSize == 3) {
			NetworkTalkView.addMessage("21", false, activity);
		}
	}
}
