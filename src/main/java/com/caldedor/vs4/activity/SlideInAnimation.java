/*
 * Per-frame intro slide. It grows the player section's left margin and the enemy section's right
 * margin from 0 to offset while fading the vs badge and the optional money view from 0 to 1. On
 * the last frame it posts LaunchGameRunnable one second later. Both sections must use
 * RelativeLayout parameters, or the casts fail.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class SlideInAnimation extends Animation {
	/**
	 * Guards the launch so it is posted once, even if the final frame is applied more than once.
	 */
	boolean started = false;
	final IntroAnimationRunnable launcher;
	final View youSection; final int offset; final View enemySection; final View vsView; final View moneyView;
	SlideInAnimation(IntroAnimationRunnable launcher, View youSection, int offset, View enemySection, View vsView, View moneyView) {
		this.launcher = launcher; this.youSection = youSection; this.offset = offset; this.enemySection = enemySection; this.vsView = vsView; this.moneyView = moneyView;
	}
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)youSection.getLayoutParams();
		// The margins grow linearly; for example, offset 100 at time 0.5 gives 50 px on each side.
		params.leftMargin = (int)((float)offset * interpolatedTime);
		youSection.setLayoutParams(params);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)enemySection.getLayoutParams();
		params2.rightMargin = (int)((float)offset * interpolatedTime);
		enemySection.setLayoutParams(params2);
		vsView.setAlpha(interpolatedTime);
		if(moneyView != null) moneyView.setAlpha(interpolatedTime);
		// A null moneyView, as outside stage type 5, is skipped above, and the launch still
		// happens.
		if(interpolatedTime == 1.0f && started == false) {
			started = true;
			new Handler().postDelayed(new LaunchGameRunnable(this), 1000L);
		}
	}
}
