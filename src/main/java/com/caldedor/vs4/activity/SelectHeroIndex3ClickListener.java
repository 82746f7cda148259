/*
 * Click handler that shows the hero at index 3 of teamA, passing false as the flag. It does
 * nothing while teamA has fewer than four entries.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

class SelectHeroIndex3ClickListener implements android.view.View.OnClickListener {
	final HeroSelectActivity activity;
	SelectHeroIndex3ClickListener(HeroSelectActivity activity) { this.activity = activity; }
	public void onClick(View v) {
		if(GameState.teamA.size() > 3) {
			activity.showHero((Unit)GameState.teamA.get(3), false);
		}
	}
}
