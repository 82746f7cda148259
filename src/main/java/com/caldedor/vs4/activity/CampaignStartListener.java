/*
 * Click handler whose only action is to hide the hero detail view on the selection screen.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CampaignStartListener implements View.OnClickListener {
	final CampaignHeroSelectActivity activity;
	CampaignStartListener(CampaignHeroSelectActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.hideHeroDetail();
	}
}
