/*
 * Cancel button listener that closes the hero detail popup; background and close taps do the same.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
  final MainActivity activity;

  DialogCancelClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.hideHeroDetailPopup();
  }
}
