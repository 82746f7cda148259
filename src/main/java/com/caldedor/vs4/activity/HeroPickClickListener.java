/*
 * Click handler bound to one hero that opens the select activity's description popup for that
 * hero, passing true as the second argument.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;

class HeroPickClickListener implements android.view.View.OnClickListener {
	final HeroSelectActivity activity;
	final Unit hero;
	HeroPickClickListener(HeroSelectActivity activity, Unit hero) {
		this.activity = activity;
		this.hero = hero;
	}
	public void onClick(View v) {
		activity.showDescPopup(hero, true);
	}
}
