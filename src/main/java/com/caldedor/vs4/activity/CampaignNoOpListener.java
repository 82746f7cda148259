/*
 * Click handler with an empty body; it only keeps a reference to the selection screen.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CampaignNoOpListener implements View.OnClickListener {
	final CampaignHeroSelectActivity activity;
	CampaignNoOpListener(CampaignHeroSelectActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
	}
}
