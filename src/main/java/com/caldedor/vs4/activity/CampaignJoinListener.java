/*
 * Click handler that hides the hero detail view on the selection screen.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CampaignJoinListener implements View.OnClickListener {

	final CampaignHeroSelectActivity activity;
	
	CampaignJoinListener(CampaignHeroSelectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.hideHeroDetail();
	}
}
