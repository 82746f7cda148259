/*
 * Shows "FIGHT !!!" and posts the next runnable after 1000 / mapLevel ms. For stage 6 it first
 * resets the shared GameRenderer sync state and BattleField.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.hero.BattleField;

import java.util.ArrayList;

class StartFightTask implements Runnable {

    private final GameActivity activity;
    private final Runnable next;

    StartFightTask(GameActivity activity, Runnable next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void run() {
        if (GameState.stageType == 6) {
            GameRenderer.isMultiPhase = false;
            GameRenderer.maxCount = 0;
            GameRenderer.pendingNames = new ArrayList<>();
            GameRenderer.minCount = 1;
            GameRenderer.spareList = new ArrayList<>();
            GameRenderer.phaseCount = 0;
            GameRenderer.roundsLeft = 0;
            BattleField.reset();
            // nameQueue gets one entry, the encoded player skills. SyncMessageCallback moves
            // received entries into pendingNames until the two sizes match, then sets
            // isMultiPhase.
            GameRenderer.nameQueue = new ArrayList<>();
            GameRenderer.nameQueue.add(BattleField.encodePlayerSkills());
            GameRenderer.startCount = -1;
        }
        activity.gameMsgText.setText("FIGHT !!!");
        Handler new_handler = new Handler();
        new_handler.postDelayed(next, 1000 / GameState.mapLevel);
    }
}
