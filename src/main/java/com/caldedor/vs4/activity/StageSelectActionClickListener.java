package com.caldedor.vs4.activity;

import android.view.View;

class StageSelectActionClickListener implements View.OnClickListener {

		/**
		 * Owning StageSelectActivity
		 */
		final StageSelectActivity	activity;
	
		/**
		 * StageSelectActionClickListener constructor
		 * @param activity current instance of StageSelectActivity
		 */
		StageSelectActionClickListener(StageSelectActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v)
		{
			// Routes through handleBack, unlike the back listener, which finishes the activity
			// directly.
			activity.handleBack();
		}
	}
