/*
 * Click handler that hides the hero popup on the hero selection screen.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CampaignPopupCloseListener implements View.OnClickListener {
	final CampaignHeroSelectActivity activity2;
	CampaignPopupCloseListener(CampaignHeroSelectActivity activity2) {
		this.activity2 = activity2;
	}
	
	public void onClick(View v) {
		activity2.hideHeroPopup();
	}
}
