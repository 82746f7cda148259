/*
 * Animation that fades the text view by setting its alpha to 1 minus the interpolated progress,
 * e.g. 0.25 gives 0.75. The owner is only stored.
 */
package com.caldedor.vs4.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

class FadeOutAnimation extends Animation {
    final FloatingCostTask owner;
    final TextView view;

    FadeOutAnimation(FloatingCostTask owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    protected void applyTransformation(float progress, Transformation t) {
        this.view.setAlpha(1.0f - progress);
    }
}
