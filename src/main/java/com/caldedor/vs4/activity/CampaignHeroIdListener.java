/*
 * Click handler bound to one hero type id that shows the matching team B unit.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.hero.Unit;

class CampaignHeroIdListener implements View.OnClickListener {
	final int heroId;
	final CampaignHeroSelectActivity activity;

	CampaignHeroIdListener(CampaignHeroSelectActivity activity, int heroId) {
		this.activity = activity;
		this.heroId = heroId;
	}

	public void onClick(View v) {
		// Linear search that stops at the first match; when no unit has this type, the click does
		// nothing.
		for (int i = 0; i < GameState.teamB.size(); i++) {
			if (((Unit) GameState.teamB.get(i)).type == heroId) {
				activity.showHero((Unit) GameState.teamB.get(i), false);
				break;
			}
		}
	}
}
