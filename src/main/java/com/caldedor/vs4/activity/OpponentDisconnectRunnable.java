/*
 * Handles a lost connection during online hero selection. If either team has fewer than four
 * units, it shows a long toast giving the reason and finishes the activity. When the user's own
 * connection has no error, it also calls ServerApi.postSaveGame with the opponent and user ids.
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

class OpponentDisconnectRunnable implements Runnable {
    final HeroSelectActivityOnline online;

    OpponentDisconnectRunnable(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void run() {
        // When both teams already hold four units this does nothing, so a drop after selection is
        // complete does not close the screen here.
        if (GameState.teamA.size() != 4 || GameState.teamB.size() != 4) {
            String toastText = OpponentDisconnectRunnable.this.online.getString(R.string.sys_msg_opp_disconnect);
            // A set connectError means the failure is on the user's side. The fail-to-send text
            // then replaces the opponent-disconnect text, and no save is posted.
            if (SocketClient.connectError) {
                toastText = OpponentDisconnectRunnable.this.online.getString(R.string.sys_msg_fail_to_send);
                Log.d("sss", "me disconnected");
            } else {
                Log.d("sss", "opp disconnected");
                ServerApi.postSaveGame(GameState.opponentId, GameSettings.getUserId(OpponentDisconnectRunnable.this.online), OpponentDisconnectRunnable.this.online);
            }
            Toast fail = Toast.makeText(OpponentDisconnectRunnable.this.online, toastText, Toast.LENGTH_LONG);
            fail.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            fail.show();
            OpponentDisconnectRunnable.this.online.finish();
        }
    }
}
