/*
 * Click handler for the second team A slot: it shows the unit at index 1 only when team A holds at
 * least two units.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.hero.Unit;

class CampaignSlot1Listener implements View.OnClickListener {
	final CampaignHeroSelectActivity activity;
	CampaignSlot1Listener(CampaignHeroSelectActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		if (GameState.teamA.size() > 1) {
			activity.showHero((Unit) GameState.teamA.get(1), false);
		}
	}
}
