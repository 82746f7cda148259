/*
 * Click handler for the third team A slot: it shows the unit at index 2 only when team A holds at
 * least three units.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.hero.Unit;

class CampaignSlot2Listener implements View.OnClickListener {
	final CampaignHeroSelectActivity activity;
	CampaignSlot2Listener(CampaignHeroSelectActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		if (GameState.teamA.size() > 2) {
			activity.showHero((Unit) GameState.teamA.get(2), false);
		}
	}
}
