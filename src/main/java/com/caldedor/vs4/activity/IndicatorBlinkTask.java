/*
 * Finds the view by viewId, makes it visible and starts an endless alpha animation on it, so it
 * keeps blinking until that animation is cleared.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

/**
 * Shows one of the hint arrows and blinks it, as IndicatorToastTask does for the first.
 */
class IndicatorBlinkTask implements Runnable {
  final MainActivity activity;
  final int viewId;

  IndicatorBlinkTask(MainActivity activity, int viewId) {
    this.activity = activity;
    this.viewId = viewId;
  }

  @Override
  public void run() {
    View v = activity.findViewById(viewId);
    v.setVisibility(View.VISIBLE);
    // Fades from opaque to clear over 500 ms, then reverses each repeat, so one full blink lasts
    // one second.
    Animation anim = new AlphaAnimation(1.0f, 0.0f);
    anim.setDuration(500);
    anim.setInterpolator(new LinearInterpolator());
    anim.setRepeatCount(Animation.INFINITE);
    anim.setRepeatMode(Animation.REVERSE);
    v.startAnimation(anim);
  }
}
