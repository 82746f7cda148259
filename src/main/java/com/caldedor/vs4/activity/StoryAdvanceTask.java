/*
 * Runnable that calls scheduleStart on the StoryActivity2 it was given.
 */
package com.caldedor.vs4.activity;

class StoryAdvanceTask implements Runnable {

    final StoryActivity2 activity;

    StoryAdvanceTask(StoryActivity2 activity) {
        this.activity = activity;
    }

    public void run() {
        activity.scheduleStart();
    }
}
