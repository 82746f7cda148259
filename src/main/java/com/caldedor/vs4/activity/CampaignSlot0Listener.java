/*
 * Click handler for the first team A slot: it shows the unit at index 0, or does nothing when team
 * A is empty.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.hero.Unit;

class CampaignSlot0Listener implements View.OnClickListener {
	final CampaignHeroSelectActivity activity;
	CampaignSlot0Listener(CampaignHeroSelectActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		if (GameState.teamA.size() > 0) {
			activity.showHero((Unit) GameState.teamA.get(0), false);
		}
	}
}
