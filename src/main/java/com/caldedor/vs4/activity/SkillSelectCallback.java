/*
 * Socket.IO acknowledgement for the skill selection. A reply of "a" is only a receipt, and replies
 * after isEndDecided is set are ignored. The first real reply cancels the timeout and is kept as
 * pendingDeployment.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caldedor.vs4.hero.BattleField;

class SkillSelectCallback implements io.socket.client.Ack {

    final GameActivity activity;

    SkillSelectCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... data) {
        if (data[0].toString().equals("a")) {
            Log.d("sss", "skil select ack recv");
        } else if (activity.isEndDecided) {
            Log.d("sss", "maybe other sent same msg after reconnect(skil) or resend");
        } else {
            activity.cancelTimeout();
            activity.pendingDeployment = data[0].toString();
            // If the result step is already shown, the wait popup is hidden on the main looper,
            // and the stored data is applied before the battle begins.
            if (activity.isResultShown) {

                HideSkillWaitPopTask endRoundTask = new HideSkillWaitPopTask(this);
                new Handler(Looper.getMainLooper()).post(endRoundTask);
                BattleField.applySkillData(activity.pendingDeployment);
                activity.beginBattle();
            }
            // Set last, so a resent copy of the same reply is dropped by the check above.
            activity.isEndDecided = true;
        }
    }
}
