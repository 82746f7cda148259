/*
 * Click handler that starts MainActivity's tutorial, but only while gameDimVisible is false;
 * otherwise the click does nothing.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class ConditionalClickListener implements View.OnClickListener {

	final MainActivity activity;

	ConditionalClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		if (!activity.gameDimVisible) activity.startTutorial();
	}
}
