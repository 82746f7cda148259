/*
 * Click handler that hides the selection screen's hero popup; its body matches
 * CampaignPopupCloseListener.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CampaignPopupCloseListener2 implements View.OnClickListener {
	final CampaignHeroSelectActivity activity2;
	CampaignPopupCloseListener2(CampaignHeroSelectActivity activity2) {
		this.activity2 = activity2;
	}
	public void onClick(View v) {
		activity2.hideHeroPopup();
	}
}
