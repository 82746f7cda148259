/*
 * Runnable that invalidates the StoryActivity's message view, so the view is redrawn on the next
 * drawing pass.
 */
package com.caldedor.vs4.activity;

class StoryInvalidateTask implements Runnable {

    final StoryActivity activity;

    StoryInvalidateTask(StoryActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.messageView.invalidate();
    }
}
