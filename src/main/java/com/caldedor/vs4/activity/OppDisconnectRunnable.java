/*
 * Handles a lost match connection by showing a long toast at the bottom center and then finishing
 * the game activity.
 */
package com.caldedor.vs4.activity;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;

class OppDisconnectRunnable implements Runnable {
	final GameActivity activity;
	OppDisconnectRunnable(GameActivity activity) {
		this.activity = activity;
	}
	public void run() {
		String msg = activity.getString(R.string.sys_msg_opp_disconnect);
		
		// A local connection error shows the send-failure message; otherwise the opponent is
		// treated as gone, and a save is posted with the opponent id first and the user id second.
		if (SocketClient.connectError) {
			msg = activity.getString(R.string.sys_msg_fail_to_send);
			Log.d("sss", "me disconnected");
		} else {
			Log.d("sss", "opp disconnected");
			ServerApi.postSaveGame(GameState.opponentId, GameSettings.getUserId(activity), activity);
		}
		Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();

		activity.finish();
	}
}
