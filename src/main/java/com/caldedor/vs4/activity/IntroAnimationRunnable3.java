/*
 * Prepares and starts the intro animation. The second logo, the game logo and the main menu start
 * fully transparent. The top bar and both side button panels are pushed off screen with negative
 * margins of 60 dp and 220 dp. A 4000 ms IntroAnimation started on the body view then moves those
 * same views back from these starting values, so the two sets of offsets must match.
 */
package com.caldedor.vs4.activity;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.caldedor.vs4.R;

class IntroAnimationRunnable3 implements Runnable {
	IntroAnimationRunnable3(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	@Override
	public void run() {
		View bt_left = activity.findViewById(R.id.lay_bt_left);
		View bt_right = activity.findViewById(R.id.lay_bt_right);
		final View top = activity.findViewById(R.id.top_bar_lay);
		final View logo = activity.findViewById(R.id.logo_4vs4);
		final View lolo = activity.findViewById(R.id.oppa_logo);
		final View mainmenu = activity.findViewById(R.id.mainmenu);
		lolo.setAlpha(0.0f);
		logo.setAlpha(0.0f);
		mainmenu.setAlpha(0.0f);
		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// density is pixels per dp; at 2.0 the top margin becomes -120 px and each side margin
		// -440 px.
		float density = activity.getResources().getDisplayMetrics().density;
		
		// start with the bars pushed off screen; the animation slides them in
		RelativeLayout.LayoutParams llop = (RelativeLayout.LayoutParams)top.getLayoutParams();
		llop.topMargin = (int) (-60.0f * density);
		top.setLayoutParams(llop);
		RelativeLayout.LayoutParams llop2 = (RelativeLayout.LayoutParams)bt_right.getLayoutParams();
		llop2.rightMargin = (int) (-220.0f * density);
		bt_right.setLayoutParams(llop2);
		RelativeLayout.LayoutParams llop3 = (RelativeLayout.LayoutParams)bt_left.getLayoutParams();
		llop3.leftMargin = (int) (-220.0f * density);
		bt_left.setLayoutParams(llop3);
		
		IntroAnimation animation = new IntroAnimation(this, top, density, bt_right, bt_left, lolo, mainmenu, logo);
		animation.setDuration(4000);
		Animation anim = animation;
		activity.findViewById(R.id.body).startAnimation(anim);
		Log.d("kkk", "start ani");
	}
}
