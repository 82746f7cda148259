/*
 * Click listener that calls selectRank(5) on the owning RankActivity, whichever view was clicked.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class RankTabClickListener implements View.OnClickListener {

		/**
		 * Owning RankActivity
		 */
		final RankActivity activity;

		RankTabClickListener(RankActivity rankactivity)
		{
			activity = rankactivity;
		}

		@Override
		public void onClick(View view)
		{
			activity.selectRank(5);
		}
	}
