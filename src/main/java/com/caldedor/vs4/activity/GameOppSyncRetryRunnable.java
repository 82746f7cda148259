/*
 * Retry loop that sends the encoded skill flags to the opponent every 5 seconds while the result
 * is shown but the end is not yet decided.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.settings.GameSettings;

class GameOppSyncRetryRunnable implements Runnable {
	final GameActivity activity;
	GameOppSyncRetryRunnable(GameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// The loop ends once the end is decided, the game end has been called, or the socket check
		// type is no longer 4.
		if ((activity.isResultShown && activity.isEndDecided) || GameRenderer.endCalled || SocketClient.checkType != 4) return;
		if (activity.isResultShown && !activity.isEndDecided) {
			SocketClient.emitSkil(GameSettings.getUserId(activity), GameState.opponentId, BattleField.encodeSkillFlagsPrimary());
		}
		new Handler(Looper.getMainLooper()).postDelayed(this, 5000);
	}
}
