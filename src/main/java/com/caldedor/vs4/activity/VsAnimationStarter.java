/*
 * Starts the versus intro: it makes the VS view visible but fully transparent, works out a slide
 * distance from the screen width and runs a 2 second VsSlideAnimation on the player section.
 */
package com.caldedor.vs4.activity;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;

import com.caldedor.vs4.R;

class VsAnimationStarter implements Runnable {
	final CampaignHeroSelectActivity activity;
	VsAnimationStarter(CampaignHeroSelectActivity activity) {
		this.activity = activity;
	}

	public void run() {
		final View youSection = activity.findViewById(R.id.you_section);
		final View enemySection = activity.findViewById(R.id.enemy_section);
		final View vsView = activity.findViewById(R.id.vs);
		vsView.setVisibility(View.VISIBLE);
		vsView.setAlpha(0);

		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density  = activity.getResources().getDisplayMetrics().density;
		// Subtracts 200 dp of side space from the width in pixels, so the result is in pixels; for
		// example 1080 px at density 3 gives 1080 - 600 = 480, and each section slides 240 px.
		float dpWidth  = outMetrics.widthPixels - 60 * density - 60 * density - density * 80;
		final int slideMargin = (int) (dpWidth / 2);

		Animation animation = new VsSlideAnimation(this, youSection, slideMargin, enemySection, vsView);
		animation.setDuration(2000);
		youSection.startAnimation(animation);
	}
}
