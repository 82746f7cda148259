/*
 * Starts the fade-in of the story view's current line. It resets the view's alpha to 0, then runs
 * a 500 ms FadeAnimation that schedules the next line once it completes.
 */
package com.caldedor.vs4.activity;

import android.view.animation.Animation;

class StoryFadeInTask implements Runnable {

    final StoryActivity2 activity;
    final int index;

    StoryFadeInTask(StoryActivity2 activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void run() {
        // Resetting alpha first keeps the new line hidden until the first animation frame is
        // applied.
        activity.currentView.setAlpha(0);
        Animation a = new FadeAnimation(this);
        a.setDuration(500);
        activity.currentView.startAnimation(a);
    }
}
