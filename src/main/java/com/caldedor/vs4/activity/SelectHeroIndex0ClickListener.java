/*
 * Click handler that shows the first hero of teamB, passing false as the flag. It does nothing
 * while teamB is empty.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

class SelectHeroIndex0ClickListener implements android.view.View.OnClickListener {
	final HeroSelectActivity activity;
	SelectHeroIndex0ClickListener(HeroSelectActivity activity) { this.activity = activity; }
	public void onClick(View v) {
		if(GameState.teamB.size() > 0) {
			activity.showHero((Unit)GameState.teamB.get(0), false);							
		}
	}
}
