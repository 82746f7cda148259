/*
 * Tapping the background of the arcade hero select popup closes it through hidePopup.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class PopupBackgroundClickListener implements View.OnClickListener {
  final HeroSelectActivityArcade activity;

  PopupBackgroundClickListener(HeroSelectActivityArcade activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.hidePopup();
  }
}
