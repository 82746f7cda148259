/*
 * Runs after the intro. It opens the tutorial game when the select activity allows any hero and
 * the regular game activity otherwise, finishing the select screen just before starting the next
 * one.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;

class LaunchGameRunnable implements Runnable {
	final SlideInAnimation animation;
	LaunchGameRunnable(SlideInAnimation animation) { this.animation = animation; }
	public void run() {
		Intent intent;
		if(animation.launcher.activity.allowAnyHero) {
			intent = new Intent(animation.launcher.activity, TutoActivity.class);
		}
		else {
			intent = new Intent(animation.launcher.activity, GameActivity.class);
		}
		animation.launcher.activity.finish();
		animation.launcher.activity.startActivity(intent);
	}
}
