/*
 * Announces a new round. It hides the waiting popup, plays a start sound and shows the popup
 * message with "ROUND n", or "WAVE n" for stage 10. It then posts the next runnable after a delay
 * scaled by mapLevel.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.view.View;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.hero.BattleField;

/**
 * Shows the ROUND/WAVE message popup, then posts the next step.
 */
class ShowRoundTask implements Runnable {

    private final GameActivity activity;
    private final Runnable next;

    ShowRoundTask(GameActivity activity, Runnable next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.wait_pop).setVisibility(View.GONE);
        activity.findViewById(R.id.pop_loading).clearAnimation();

        if (GameState.stageType != 10) {
            // Order matters: turn 1 always gets sound 5 before the single-slot check, and that
            // check in turn takes precedence over turns 2 and 3.
            if (GameState.turnIndex == 1) {
                SoundManager.playSoundWithVolume(5, 1.0f);
            } else if (BattleField.maxOccupiedSlots() == 1) {
                SoundManager.playSoundWithVolume(8, 1.0f);
            } else if (GameState.turnIndex == 2) {
                SoundManager.playSoundWithVolume(6, 1.0f);
            } else if (GameState.turnIndex == 3) {
                SoundManager.playSoundWithVolume(7, 1.0f);
            } else {
                SoundManager.playSoundWithVolume(1007, 1.0f);
            }
        } else {
            // nextInt(6) gives 0 to 5, so the sound ids range from 1100 to 1105.
            int randomIndex = GameRenderer.getRandom().nextInt(6);
            SoundManager.playSoundWithVolume(randomIndex + 1100, 1.0f);
        }

        activity.showPopupMsg();
        activity.gameMsgLayout.setVisibility(View.VISIBLE);

        if (GameState.stageType == 10) {
            activity.gameMsgText.setText("WAVE " + GameState.turnIndex);
        } else {
            activity.gameMsgText.setText("ROUND " + GameState.turnIndex);
        }

        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // looper thread; at mapLevel 4 the next step comes after 250 ms.
        Handler new_handler = new Handler();
        new_handler.postDelayed(next, 1000 / GameState.mapLevel);
    }
}
