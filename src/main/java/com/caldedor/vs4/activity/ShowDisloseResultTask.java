/*
 * Runnable that shows the result popup with the dislose message, plays sound 2 at full volume and
 * stops the background music. Unlike ShowResultTask2 it leaves the money display alone.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.SoundManager;

class ShowDisloseResultTask implements Runnable {
    final GameActivity activity;

    ShowDisloseResultTask(GameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.resultPop.setVisibility(View.VISIBLE);
        this.activity.showResultMsg(R.id.msg_in_result_pop_dislose);
        SoundManager.playSoundWithVolume(2, 1.0f);
        SoundManager.stopBgm();
    }
}
