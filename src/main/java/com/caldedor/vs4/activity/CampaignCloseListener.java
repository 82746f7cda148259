/*
 * Click handler that closes the hero selection screen by finishing its activity.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CampaignCloseListener implements View.OnClickListener {
	final CampaignHeroSelectActivity activity;
	CampaignCloseListener(CampaignHeroSelectActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.finish();
	}
}
