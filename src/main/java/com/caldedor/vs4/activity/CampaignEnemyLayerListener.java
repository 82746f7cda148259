/*
 * Click handler that asks the hero selection screen to show its enemy layer.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CampaignEnemyLayerListener implements View.OnClickListener {
	final CampaignHeroSelectActivity activity2;
	CampaignEnemyLayerListener(CampaignHeroSelectActivity activity2) {
		this.activity2 = activity2;
	}
	public void onClick(View v) {
		activity2.showEnemyLayer();
	}
}
