package com.caldedor.vs4.render;

import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.spawn.WaveBuilder;

/**
 * No-End: after a cleared wave, the next wave joins teamB and the battle view is rebuilt, so the
 * new surface starts it.
 */
class AdvanceLevelTask implements Runnable {
	public void run() {
		GameActivity.activeInstance.applyHeroSelection(WaveBuilder.buildWave(GameState.turnIndex));
	}
}
