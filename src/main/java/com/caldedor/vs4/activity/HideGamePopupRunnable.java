/*
 * When run, removes both the game dim overlay and the name input popup of a Buy2Activity from
 * layout by setting them GONE.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;

class HideGamePopupRunnable implements Runnable {
	HideGamePopupRunnable(Buy2Activity activity) {
		this.activity = activity;
	}
	Buy2Activity activity;
	
	@Override
	public void run() {
		activity.findViewById(R.id.game_dim).setVisibility(View.GONE);
		activity.findViewById(R.id.pop_input_name).setVisibility(View.GONE);
	}
}
