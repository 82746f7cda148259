/*
 * Drives both sections each frame, growing the player section's left margin and the enemy
 * section's right margin together while fading in the VS view, then schedules the switch to the
 * game screen.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class VsSlideAnimation extends Animation {
	final VsAnimationStarter starter;
	final View youSection;
	final int slideMargin;
	final View enemySection;
	final View vsView;
	/**
	 * Ensures the switch is scheduled only once, even if the final frame is applied more than
	 * once.
	 */
	boolean started = false;
	VsSlideAnimation(VsAnimationStarter starter, View youSection, int slideMargin, View enemySection, View vsView) {
		this.starter = starter;
		this.youSection = youSection;
		this.slideMargin = slideMargin;
		this.enemySection = enemySection;
		this.vsView = vsView;
	}
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) youSection.getLayoutParams();
		// Margins grow linearly with time; for example a slideMargin of 240 at time 0.5 gives 120.
		params.leftMargin = (int) (slideMargin * interpolatedTime);
		youSection.setLayoutParams(params);

		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) enemySection.getLayoutParams();
		params2.rightMargin = (int) (slideMargin * interpolatedTime);
		enemySection.setLayoutParams(params2);

		vsView.setAlpha(interpolatedTime);

		if (interpolatedTime == 1 && !started) {
			started = true;
			new Handler().postDelayed(new VsSlideEndRunnable(this), 1000);
		}
	}
}
