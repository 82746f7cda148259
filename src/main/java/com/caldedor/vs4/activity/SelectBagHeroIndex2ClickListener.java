/*
 * Click handler that shows the hero at index 2 of teamB, passing false as the flag. It does
 * nothing while teamB has fewer than three entries.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

class SelectBagHeroIndex2ClickListener implements android.view.View.OnClickListener {
	final HeroSelectActivity activity;
	SelectBagHeroIndex2ClickListener(HeroSelectActivity activity) { this.activity = activity; }
	public void onClick(View v) {
		if(GameState.teamB.size() > 2) {
			activity.showHero((Unit)GameState.teamB.get(2), false);
		}
	}
}
