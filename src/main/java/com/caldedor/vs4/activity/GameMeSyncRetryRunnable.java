/*
 * Retry loop that sends the serialized line deployment to the opponent every 5 seconds while the
 * round has ended but has not yet been continued.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.LineDeployer;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.settings.GameSettings;

class GameMeSyncRetryRunnable implements Runnable {
	final GameActivity activity;
	GameMeSyncRetryRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The loop ends once the round is continued, the game end has been called, or the socket
		// check type is no longer 3.
		if ((activity.isRoundEnded && activity.isContinued) || GameRenderer.endCalled || SocketClient.checkType != 3) return;
		
		if (activity.isRoundEnded && !activity.isContinued) {
			SocketClient.emitMili(GameSettings.getUserId(activity), GameState.opponentId, LineDeployer.serialize());
		}

		new Handler(Looper.getMainLooper()).postDelayed(this, 5000);
	}
}
