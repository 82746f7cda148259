/*
 * Click listener that does nothing; it stores the activity but never reads it.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class NoOpListener implements View.OnClickListener {
	NoOpListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		
	}
}
