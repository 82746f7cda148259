/*
 * Click handler whose only action is switching RankActivity to ranking index 4 through
 * selectRank(4).
 */
package com.caldedor.vs4.activity;

import android.view.View;

class RankTab4ClickListener implements View.OnClickListener {

	final RankActivity activity;

	RankTab4ClickListener(RankActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.selectRank(4);
	}
}
