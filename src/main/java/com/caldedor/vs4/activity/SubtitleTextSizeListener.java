/*
 * Update listener that sets each animated value as the subtitle's text size in raw pixels. The
 * animator must therefore produce Float values. Example: values from 20 to 40 grow the text from
 * 20 px to 40 px.
 */
package com.caldedor.vs4.activity;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.TextView;

class SubtitleTextSizeListener implements ValueAnimator.AnimatorUpdateListener {
    final HeroSelectActivityOnline online;
    final TextView subtitle;

    SubtitleTextSizeListener(HeroSelectActivityOnline online, TextView subtitle) {
        this.online = online;
        this.subtitle = subtitle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (float) animation.getAnimatedValue();
        this.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
    }
}
