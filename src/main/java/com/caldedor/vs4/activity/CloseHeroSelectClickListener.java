/*
 * Click handler that closes the hero select screen by finishing the activity it was built with.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CloseHeroSelectClickListener implements android.view.View.OnClickListener {
	final HeroSelectActivity activity;
	CloseHeroSelectClickListener(HeroSelectActivity activity) { this.activity = activity; }
	public void onClick(View v) {
		activity.finish();
	}
}
