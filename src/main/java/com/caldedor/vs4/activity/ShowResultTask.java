/*
 * Shows the end-of-stage result popup and reports the result according to GameState.stageType.
 * Stage 10 skips the popup and runs the pre-battle step instead. For other stages, an isLose of 0
 * takes the lose path and any other value takes the draw path. Stages 5 and 6 then post results to
 * the server, and stage 1 may offer a retry button whose listener reaches the activity through
 * this task.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Delayed runnable that displays the result popup.
 */
class ShowResultTask implements Runnable {

    /**
     * Package-visible so that RetryClickListener can reach the activity.
     */
    final GameActivity activity;
    private final int isLose;

    ShowResultTask(GameActivity activity, int isLose) {
        this.activity = activity;
        this.isLose = isLose;
    }

    @Override
    public void run() {
        // Returns before the popup is made visible, so stage 10 neither shows a result nor reports
        // anything here.
        if (GameState.stageType == 10) {
            activity.runPreBattle();
            return;
        }

        activity.resultPop.setVisibility(View.VISIBLE);

        if (isLose == 0) {
            activity.showResultMsg(R.id.msg_in_result_pop_lose);
            SoundManager.playSoundWithVolume(2, 1.0F);
            activity.updateMoneyDisplay(2);

            // Save replay with a UTC timestamp
            if (GameState.stageType == 6) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                // GMT is set so that the literal Z in the pattern is correct; the stamp includes
                // milliseconds.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = new Date();
                GameState.saveReplay(activity, sdf.format(date));
            }

            if (GameState.stageType == 5 || GameState.stageType == 6) {
                int currentReachedStage = GameSettings.getReachedStage(2, activity);

                // Milestone stages set a pending action on the main activity
                if (currentReachedStage == 0 || currentReachedStage == 2 || currentReachedStage == 4 || currentReachedStage == 9 || currentReachedStage == 19) {
                    if (!GameSettings.isPaidUser) {
                        MainActivity.pendingPopupAction = 1;
                    }
                }
            }
        } else {
            activity.showResultMsg(R.id.msg_in_result_pop_draw);
            activity.updateMoneyDisplay(1);

            // Report the draw when hosting
            if (GameState.localIsHost && GameState.stageType == 6) {
                ServerApi.postMatchResult(
                        GameSettings.getUserId(activity),
                        GameState.opponentId,
                        1,
                        activity);
            }
        }

        SoundManager.stopBgm();

        if (GameState.stageType == 6) {
            if (GameState.isOnline) {
                GameSettings.updateOnlineRecord(activity);
            }
            ServerApi.delayedAction(activity);
        }

        if (GameState.stageType == 5) {
            String animName = GameState.getRandomName();
            int animResult;
            if (isLose != 0) {
                animResult = 1;
            } else {
                // Count flagged units that are not dead
                int surviving = 0;
                for (int i = 0; i < GameState.teamB.size(); i++) {
                    if (GameState.teamB.get(i).isHero && !GameState.teamB.get(i).isDead()) {
                        surviving++;
                    }
                }
                // Only four counted survivors give 4; for example, 3 surviving heroes give 0.
                animResult = (surviving == 4) ? 4 : 0;
            }
            // The argument order differs from the stage 6 draw report: the random name comes first
            // and the user id second.
            ServerApi.postMatchResult(animName, GameSettings.getUserId(activity), animResult, activity);
            ServerApi.delayedAction(activity);
        }

        // Retry appears only for stage 1 with isLose 0, except at chapter 5, stage index 15.
        if (GameState.stageType == 1 && (GameState.chapter != 5 || GameState.stageIndex != 15) && isLose == 0) {
            activity.findViewById(R.id.retry_in_result_pop).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.retry_in_result_pop).setOnClickListener(new RetryClickListener(this));
        }
    }
}
