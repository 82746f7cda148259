/*
 * Animation that fades the story activity's current view from transparent to opaque. Two seconds
 * after the fade ends, it posts a FadeDelayTask that advances to the next line.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeAnimation extends Animation {

    final StoryFadeInTask owner;
    /**
     * Guards against scheduling more than one delayed task, since the final frame at time 1 can be
     * applied more than once.
     */
    boolean finished = false;

    FadeAnimation(StoryFadeInTask task) {
        this.owner = task;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Alpha follows the interpolated time directly: 0.5 halfway through gives half opacity.
        owner.activity.currentView.setAlpha(interpolatedTime);
        if (interpolatedTime == 1) {
            if (!finished) {
                finished = true;
                // This handler binds to the calling thread's looper, which is the UI thread for
                // view animations.
                Handler handler = new Handler();
                Runnable r = new FadeDelayTask(this);
                handler.postDelayed(r, 2000);
            }
        }
    }
}
