/*
 * Opens the game screen one second after the versus slide ends, finishing the selection screen
 * before it starts the game activity.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;

class VsSlideEndRunnable implements Runnable {
	final VsSlideAnimation animation;
	VsSlideEndRunnable(VsSlideAnimation animation) {
		this.animation = animation;
	}
	public void run() {
		Intent go = new Intent(animation.starter.activity, GameActivity.class);
		animation.starter.activity.finish();
		animation.starter.activity.startActivity(go);
	}
}
