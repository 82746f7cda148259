/*
 * Socket.IO acknowledgement for the military selection. A reply of "a" is only a receipt, and a
 * repeat after isContinued is set is ignored. The first real reply is stored as the deployment
 * code and restarts the timeout.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class MilitarySelectCallback implements io.socket.client.Ack {

    final GameActivity activity;

    MilitarySelectCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... data) {
        if (data[0].toString().equals("a")) {
            Log.d("sss", "mili select ack recv");
        } else if (activity.isContinued) {
            Log.d("sss", "maybe other sent same msg after reconnect(mili) or resend");
        } else {
            activity.deploymentCode = data[0].toString();
            // When the round has already ended, the wait popup is hidden on the main looper and
            // the next phase starts with skill 0.
            if (activity.isRoundEnded) {

                HideWaitPopTask endRoundTask = new HideWaitPopTask(this);
                new Handler(Looper.getMainLooper()).post(endRoundTask);

                activity.isContinued = true;
                activity.startPhase(1);
                activity.selectSkill(0);
            }

            activity.isContinued = true;
            // Cancelled first and then started, so only one timeout is pending.
            activity.cancelTimeout();
            activity.startTimeout();
            Log.d("sss", "recvMilitaryDataDone:" + activity.isContinued + ", sendMilitaryDataDone:" + activity.isRoundEnded);
        }
    }
}
