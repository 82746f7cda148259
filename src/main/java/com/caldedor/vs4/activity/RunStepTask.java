/*
 * Runnable that opens the skill popup for the stored code and does nothing else.
 */
package com.caldedor.vs4.activity;

class RunStepTask implements Runnable {
    final GameActivity activity;
    final int code;

    RunStepTask(GameActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public void run() {
        this.activity.showSkillPop(this.code);
    }
}
