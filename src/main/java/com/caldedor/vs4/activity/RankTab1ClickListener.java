/*
 * Click handler whose only action is switching RankActivity to ranking index 1 through
 * selectRank(1).
 */
package com.caldedor.vs4.activity;

import android.view.View;

class RankTab1ClickListener implements View.OnClickListener {

	final RankActivity activity;

	RankTab1ClickListener(RankActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.selectRank(1);
	}
}
