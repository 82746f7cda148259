/*
 * Click handler for the fourth team A slot: it shows the unit at index 3 only when team A holds at
 * least four units.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.hero.Unit;

class CampaignSlot3Listener implements View.OnClickListener {
	final CampaignHeroSelectActivity activity;
	CampaignSlot3Listener(CampaignHeroSelectActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		if (GameState.teamA.size() > 3) {
			activity.showHero((Unit) GameState.teamA.get(3), false);
		}
	}
}
