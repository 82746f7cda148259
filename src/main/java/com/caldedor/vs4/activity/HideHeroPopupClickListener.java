/*
 * Click handler that hides the hero popup on the hero select activity.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class HideHeroPopupClickListener implements android.view.View.OnClickListener {
	final HeroSelectActivity activity;
	HideHeroPopupClickListener(HeroSelectActivity activity) { this.activity = activity; }
	public void onClick(View v) {
		activity.hideHeroPopup();
	}
}
