/*
 * Click listener bound to one unit that opens the hero detail popup for it, passing true as the
 * second argument.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;

class HeroDialogClickListener implements View.OnClickListener {
  final MainActivity activity;
  final Unit unit;

  HeroDialogClickListener(MainActivity activity, Unit unit) {
    this.activity = activity;
    this.unit = unit;
  }

  @Override
  public void onClick(View v) {
    activity.showHeroDetailPopup(unit, true);
  }
}
