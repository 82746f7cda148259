package com.caldedor.vs4.activity;

import android.view.View;

class StageSelectBackClickListener implements View.OnClickListener {

		/**
		 * Owning StageSelectActivity
		 */
		final StageSelectActivity	activity;
	
		/**
		 * StageSelectBackClickListener constructor
		 * @param activity current instance of StageSelectActivity
		 */
		StageSelectBackClickListener(StageSelectActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v)
		{
			// Closes the stage selection screen directly, without going through handleBack.
			activity.finish();
		}
	}
