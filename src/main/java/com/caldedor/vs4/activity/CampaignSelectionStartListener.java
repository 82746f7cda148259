/*
 * Click handler that starts hero selection by calling the selection screen's start method.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CampaignSelectionStartListener implements View.OnClickListener {
	final CampaignHeroSelectActivity activity2;
	CampaignSelectionStartListener(CampaignHeroSelectActivity activity2) {
		this.activity2 = activity2;
	}
	public void onClick(View v) {
		activity2.startSelection();
	}
}
