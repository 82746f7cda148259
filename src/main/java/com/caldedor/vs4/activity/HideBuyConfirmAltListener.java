/*
 * On click, sets the rec_buy_confirm_pop view to GONE, which removes it from layout rather than
 * only making it invisible.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;

class HideBuyConfirmAltListener implements View.OnClickListener {
	HideBuyConfirmAltListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.findViewById(R.id.rec_buy_confirm_pop).setVisibility(View.GONE);
	}
}
