/*
 * Click handler that adds the selected hero and then hides the hero popup, in that order.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CampaignAddHeroListener implements View.OnClickListener {
	final CampaignHeroSelectActivity activity2;
	CampaignAddHeroListener(CampaignHeroSelectActivity activity2) {
		this.activity2 = activity2;
	}
	public void onClick(View v) {
		activity2.addSelectedHero();
		activity2.hideHeroPopup();
	}
}
