/*
 * Click handler holding one unit that opens that unit's detail view on the selection screen, with
 * the flag passed as true.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;

class CampaignHeroPickListener implements View.OnClickListener {
	final Unit hero;
	final CampaignHeroSelectActivity activity;

	CampaignHeroPickListener(CampaignHeroSelectActivity activity, Unit hero) {
		this.activity = activity;
		this.hero = hero;
	}

	public void onClick(View v) {
		activity.showHeroDetail(hero, true);
	}
}
