/*
 * Click handler with an empty body, so clicks on its view take no action.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CampaignNoOpListener2 implements View.OnClickListener {
	final CampaignHeroSelectActivity activity2;
	CampaignNoOpListener2(CampaignHeroSelectActivity activity2) {
		this.activity2 = activity2;
	}
	public void onClick(View v) {
	}
}
