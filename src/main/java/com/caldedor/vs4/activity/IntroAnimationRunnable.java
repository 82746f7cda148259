/*
 * Starts the versus intro on the hero select screen. It makes the vs badge, and in stage type 5
 * the money result, visible but fully transparent. It then works out how far each team section
 * slides and starts a two-second SlideInAnimation that moves both sections and fades the badges
 * in.
 */
package com.caldedor.vs4.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameState;

class IntroAnimationRunnable implements Runnable {
	final HeroSelectActivity activity;
	IntroAnimationRunnable(HeroSelectActivity activity) { this.activity = activity; }
	public void run() {
		final View youSection = activity.findViewById(R.id.you_section);
		final View enemySection = activity.findViewById(R.id.enemy_section);
		View vsView = activity.findViewById(R.id.vs);				
		vsView.setVisibility(View.VISIBLE);
		// Visible at alpha 0, so the slide animation can fade it in from nothing.
		vsView.setAlpha(0.0f);
		
		View vsMoneyResult = null;
		if(GameState.stageType == 5) {
			vsMoneyResult = activity.findViewById(R.id.vs_money_result);
			vsView.setVisibility(View.VISIBLE);
			vsView.setAlpha(0.0f);
			vsMoneyResult.setVisibility(View.VISIBLE);
			vsMoneyResult.setAlpha(0.0f);
		}
				
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		float dm = activity.getResources().getDisplayMetrics().density; 
		
		int areaWidth = ((View)youSection.getParent()).getWidth();
		
		// Slide distance is half of the parent width left after 60 + 60 + 80 dp; for example, at
		// density 2 that is 400 px, so a 600 px parent gives (600 - 400) / 2 = 100.
		int offset = (int)((areaWidth - 60.0f * dm - 60.0f * dm - dm * 80.0f) / 2.0f);
		
		final View vsViewFinal = vsView, vsMoneyResultFinal = vsMoneyResult;

		Animation slideInAnim = new SlideInAnimation(this, youSection, offset, enemySection, vsViewFinal, vsMoneyResultFinal);
						
		slideInAnim.setDuration(2000);
		
		// Only youSection runs the animation, and its per-frame callback also drives the enemy
		// section and the badges.
		youSection.startAnimation(slideInAnim);
	}
}
