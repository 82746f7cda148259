/*
 * Fades the rank button from fully opaque to fully transparent over 500 ms at a constant rate,
 * each time it runs.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

import com.caldedor.vs4.R;

class RankButtonFadeRunnable implements Runnable {
	RankButtonFadeRunnable(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void run() {
		View menuButton = activity.findViewById(R.id.rank_bt);
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(500);
		anim.setInterpolator(new LinearInterpolator());
		// Fill-after is not set, so after the animation the button draws at its normal alpha
		// again.
		menuButton.startAnimation(anim);
	}
}
