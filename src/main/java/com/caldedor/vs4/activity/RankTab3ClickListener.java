/*
 * Click handler whose only action is switching RankActivity to ranking index 3 through
 * selectRank(3).
 */
package com.caldedor.vs4.activity;

import android.view.View;

class RankTab3ClickListener implements View.OnClickListener {

	final RankActivity activity;

	RankTab3ClickListener(RankActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.selectRank(3);
	}
}
