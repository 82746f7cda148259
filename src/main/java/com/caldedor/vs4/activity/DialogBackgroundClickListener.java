/*
 * Tapping the detail dialog's background closes the hero detail popup, the same as its cancel and
 * close listeners.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class DialogBackgroundClickListener implements View.OnClickListener {
  final MainActivity activity;

  DialogBackgroundClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.hideHeroDetailPopup();
  }
}
