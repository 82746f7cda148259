/*
 * Click handler whose only action is switching RankActivity to ranking index 2 through
 * selectRank(2).
 */
package com.caldedor.vs4.activity;

import android.view.View;

class RankTab2ClickListener implements View.OnClickListener {

	final RankActivity activity;

	RankTab2ClickListener(RankActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.selectRank(2);
	}
}
