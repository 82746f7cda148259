/*
 * Runnable that loads the game's sounds through SoundManager, passing the game activity.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.render.SoundManager;

class GameActivityLoadRunnable implements Runnable {
	final GameActivity activity;
	GameActivityLoadRunnable(GameActivity activity) { this.activity = activity; }
	public void run() { SoundManager.loadSounds(activity); }
}
