/*
 * Close button listener that closes the hero detail popup, matching the cancel and background
 * listeners.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
  final MainActivity activity;

  DialogCloseClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.hideHeroDetailPopup();
  }
}
