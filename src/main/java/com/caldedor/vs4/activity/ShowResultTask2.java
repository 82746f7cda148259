/*
 * Runnable that shows the result popup with the message view given by code, chooses the sound and
 * money update from that code, and stops the background music.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.SoundManager;

class ShowResultTask2 implements Runnable {
    final GameActivity activity;
    final int code;

    ShowResultTask2(GameActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public void run() {
        this.activity.resultPop.setVisibility(View.VISIBLE);
        this.activity.showResultMsg(this.code);
        // The dislose message gets sound 2 and updateMoneyDisplay(2); any other code gets sound 1
        // and updateMoneyDisplay(0).
        if (this.code == R.id.msg_in_result_pop_dislose) {
            SoundManager.playSoundWithVolume(2, 1.0f);
            this.activity.updateMoneyDisplay(2);
        } else {
            SoundManager.playSoundWithVolume(1, 1.0f);
            this.activity.updateMoneyDisplay(0);
        }
        SoundManager.stopBgm();
    }
}
