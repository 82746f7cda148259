/*
 * Click handler that cycles the shown hero's level. At level 3 it drops back to level 1 and
 * divides the stats by 1.1 twice. At any other level it levels up once. Hp is refilled to maxHp
 * and the hero is shown again.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class ResetPriceClickListener implements android.view.View.OnClickListener {
	final HeroSelectActivity activity;
	ResetPriceClickListener(HeroSelectActivity activity) { this.activity = activity; }
	public void onClick(View v) {
		if(activity.currentHero.level == 3) {					    				
			activity.currentHero.level = 1;
			// The int cast truncates; for example, 130 / 1.1 / 1.1 is about 107.4, which becomes
			// 107.
			activity.currentHero.maxHp = (int)((float)activity.currentHero.maxHp / 1.1f / 1.1f);
			activity.currentHero.attack = (int)((float)activity.currentHero.attack / 1.1f / 1.1f);
			activity.currentHero.defense = (int)((float)activity.currentHero.defense / 1.1f / 1.1f);
			activity.currentHero.hp = activity.currentHero.maxHp;
		}
		else {				
			activity.currentHero.levelUp(false);
			activity.currentHero.hp = activity.currentHero.maxHp;
		}
		activity.showHero(activity.currentHero, false);
	}
}
