package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.SoundManager;

class GalleryWinRunnable implements Runnable {

	final GalleryActivity activity;
	GalleryWinRunnable(GalleryActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the win popup, plays sound 1 at full volume and stops the background music; the show
	 * closes 4 s later.
	 */
	@Override
	public void run() {
		activity.resultPop.setVisibility(View.VISIBLE);
		activity.showResultMsg(R.id.msg_in_result_pop_win);
		SoundManager.playSoundWithVolume(1, 1.0f);
		SoundManager.stopBgm();
		new Handler(Looper.getMainLooper()).postDelayed(new GalleryFinishRunnable(this), 4000);
	}
}
