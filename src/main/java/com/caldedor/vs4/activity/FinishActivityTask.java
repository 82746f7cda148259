package com.caldedor.vs4.activity;

/**
 * Re-armed delayed finish. Unlike FinishUnlessTutorialTask,
 * no stageType check -- just finish.
 */
class FinishActivityTask implements Runnable {

    private final GameActivity activity;

    FinishActivityTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Guards against a second finish when the task fires after the activity is already closing
        // or destroyed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
            activity.gameView = null;
        }
    }
}
