/*
 * Runnable that refreshes the wave message with the current gold, then opens the skill popup for
 * its stored code.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.render.GameState;

class ApplyStateTask implements Runnable {
    final GameActivity activity;
    final int code;

    ApplyStateTask(GameActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public void run() {
        this.activity.showWaveMessage(GameState.getGold());
        this.activity.showSkillPop(this.code);
    }
}
