/*
 * Close button listener of the arcade hero select popup, which closes it the same way a background
 * tap does.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
  final HeroSelectActivityArcade activity;

  PopupCloseClickListener(HeroSelectActivityArcade activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.hidePopup();
  }
}
