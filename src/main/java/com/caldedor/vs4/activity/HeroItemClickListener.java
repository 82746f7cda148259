/*
 * Click handler for one hero cell in the list grid. It asks the host select screen to show that
 * hero with true as the flag, then fades the cell's portrait out over half a second. The adapter's
 * context must be a HeroSelectBase, or the cast fails.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.widget.ImageView;

import com.caldedor.vs4.hero.Unit;

class HeroItemClickListener implements android.view.View.OnClickListener {
	final HeroListAdapter adapter;
	final Unit hero;
	final ImageView picView;
	HeroItemClickListener(HeroListAdapter adapter, Unit hero, ImageView picView) {
		this.adapter = adapter; this.hero = hero; this.picView = picView;
	}
	public void onClick(View v) {
		((HeroSelectBase)adapter.context).showHero(hero, true);
		adapter.fadeOut(picView);
	}
}
