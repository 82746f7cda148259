/*
 * Click handler whose only action is to hide the hero detail view on the selection screen.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CampaignRetryListener implements View.OnClickListener {
	final CampaignHeroSelectActivity activity;
	CampaignRetryListener(CampaignHeroSelectActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.hideHeroDetail();
	}
}
