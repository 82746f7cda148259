/*
 * UI-thread update of the countdown label: it shows the seconds left on the player's own turn and
 * "..." otherwise.
 */
package com.caldedor.vs4.activity;

import android.widget.TextView;

import com.caldedor.vs4.R;

class CountdownTextRunnable implements Runnable {
	final CountdownTicker ticker;
	CountdownTextRunnable(CountdownTicker ticker) { this.ticker = ticker; }
	public void run() {
		TextView tv = (TextView)ticker.activity.findViewById(R.id.seconds);
		// The clamp writes back to the activity, so a tick past zero never shows a negative count.
		if(ticker.activity.secondsLeft < 0) ticker.activity.secondsLeft = 0;
		if(ticker.activity.ownTurn) {
			tv.setText(ticker.activity.secondsLeft + "");
		}
		else {
			tv.setText("...");
		}
	}
}
