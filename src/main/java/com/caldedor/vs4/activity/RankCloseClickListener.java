/*
 * Click handler that closes the ranking screen by calling finish() on its RankActivity.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class RankCloseClickListener implements View.OnClickListener {

	final RankActivity activity;

	RankCloseClickListener(RankActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
