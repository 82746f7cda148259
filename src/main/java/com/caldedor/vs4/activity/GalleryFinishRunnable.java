/*
 * Closes the gallery screen, then clears the static active game instance and the activity's game
 * view reference.
 */
package com.caldedor.vs4.activity;

class GalleryFinishRunnable implements Runnable {
	final GalleryWinRunnable parent;
	GalleryFinishRunnable(GalleryWinRunnable parent) {

		this.parent = parent;
	}
	@Override
	public void run() {
		parent.activity.finish();
		GameActivity.activeInstance = null;
		parent.activity.gameView = null;
	}
}
