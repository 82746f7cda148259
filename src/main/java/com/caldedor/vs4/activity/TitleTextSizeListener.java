/*
 * Update listener that applies each animated value to the title as its text size in raw pixels. A
 * cast failure follows if the animator produces anything but Float values.
 */
package com.caldedor.vs4.activity;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.TextView;

class TitleTextSizeListener implements ValueAnimator.AnimatorUpdateListener {
    final HeroSelectActivityOnline online;
    final TextView title;

    TitleTextSizeListener(HeroSelectActivityOnline online, TextView title) {
        this.online = online;
        this.title = title;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (float) animation.getAnimatedValue();
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
    }
}
