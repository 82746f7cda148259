/*
 * Click handler that closes the hero description popup on the select activity.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class HideDescClickListenerB implements android.view.View.OnClickListener {
	final HeroSelectActivity activity;
	HideDescClickListenerB(HeroSelectActivity activity) { this.activity = activity; }
	public void onClick(View v) {
		activity.hideDescPopup();
	}
}
