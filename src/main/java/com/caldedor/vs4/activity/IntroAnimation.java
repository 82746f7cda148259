/*
 * Drives the main-menu intro as a custom Animation that ignores its Transformation and moves other
 * views directly from the progress value. The top bar and both side panels slide in by shrinking
 * negative margins. Then the second logo and the main menu fade in, and finally the game logo
 * fades in. On each call it rewrites layout params and alpha values on views handed in by
 * IntroAnimationRunnable3, which also places those views at the same starting offsets.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class IntroAnimation extends Animation {
		IntroAnimation(IntroAnimationRunnable3 parent,
				 final View topBar, final float density, final View bt_right, final View bt_left, final View baka_logo, final View mainmenu, final View logo) {
			this.parent = parent;
			this.header = topBar;
			this.density = density;
			this.rightPanel = bt_right;
			this.leftPanel = bt_left;
			this.oppaLogo = baka_logo;
			this.logo = logo;
			this.mainMenu = mainmenu;
		}
		IntroAnimationRunnable3 parent;
		View header;
		float density;
		View rightPanel;
		View leftPanel;
		View oppaLogo;
		View logo;
		View mainMenu;
		boolean finished = false;
		
		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			// bars slide in during the first 30%
			float scale = 0f;
			if (interpolatedTime > 0.3f) {
				scale = 0.0f;
			}
			else {
				// scale falls from 1 at time 0 to 0 at time 0.3; at 0.15 it is 0.5, so the header
				// sits at -30 dp.
				scale = (0.3f - interpolatedTime) / 0.3f;
			}

			RelativeLayout.LayoutParams llop = (RelativeLayout.LayoutParams)header.getLayoutParams();
			// Each margin is the dp offset times density times scale, cast to int; once scale
			// reaches 0, all three bars rest at margin 0.
			llop.topMargin = (int) (-60.0f * density * scale);
			header.setLayoutParams(llop);
			RelativeLayout.LayoutParams llop2 = (RelativeLayout.LayoutParams)rightPanel.getLayoutParams();
			llop2.rightMargin = (int) (-220.0f * density * scale);
			rightPanel.setLayoutParams(llop2);
			RelativeLayout.LayoutParams llop3 = (RelativeLayout.LayoutParams)leftPanel.getLayoutParams();
			llop3.leftMargin = (int) ((-220.0f * density) * scale);
			leftPanel.setLayoutParams(llop3);
			
			// oppa logo and main menu fade in between 30% and 60%
			if (interpolatedTime > 0.3f && interpolatedTime < 0.6f) {
				// At 0.45 this gives 0.5 opacity; before 0.3 the views stay at 0, and from 0.6 on
				// they are at 1.
				scale = (interpolatedTime - 0.3f) / 0.3f;
			} else if(interpolatedTime >= 0.6f){
				scale = 1.0f;
			}
			else {
				scale = 0.0f;
			}
			this.oppaLogo.setAlpha(scale);
			this.mainMenu.setAlpha(scale);
			// game logo fades in during the last 40%
			if (interpolatedTime > 0.6f) {
				// At 0.8 this gives 0.5 and at 1.0 it gives 1; up to 0.6 the logo stays
				// transparent.
				scale = (interpolatedTime - 0.6f) / 0.4f;
			}
			else if (interpolatedTime != 1.0f) {
				scale = 0.0f;
			}
			this.logo.setAlpha(scale);
		}		
	}
