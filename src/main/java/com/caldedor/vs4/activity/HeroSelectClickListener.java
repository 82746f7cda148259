/*
 * Hero tap on the popup: it closes the hero popup first, then calls showHeroPopupDelayed with the
 * unit this listener was built with.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;

class HeroSelectClickListener implements View.OnClickListener {
  final MainActivity activity;
  final Unit unit;

  HeroSelectClickListener(MainActivity activity, Unit unit) {
    this.activity = activity;
    this.unit = unit;
  }

  @Override
  public void onClick(View v) {
    activity.hideHeroPopup();
    activity.showHeroPopupDelayed(unit);
  }
}
