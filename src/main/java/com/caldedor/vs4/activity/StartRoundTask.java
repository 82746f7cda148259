package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SocketClient;

/**
 * Runs after "FIGHT !!!" is shown. Starts wave sync, clears the message and hides the dim overlay.
 */
class StartRoundTask implements Runnable {

    final GameActivity activity;

    StartRoundTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Wave sync runs for stageType 6 only, and MainActivity is notified only while
        // GameState.paused is set. usingCampaign is cleared last.
        if (GameState.stageType == 6) {
            SocketClient.startSync(new SyncMessageCallback(this));
        }
        if (GameState.paused) {
            MainActivity.saveHeroLists();
        }
        activity.gameMsgText.setText("");
        activity.gameMsgLayout.setVisibility(View.GONE);
        activity.hideGameDim();
        GameState.usingCampaign = false;
    }
}
