/*
 * Click listener holding the main activity whose onClick has an empty body, so clicks do nothing.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class PopupConsumeClickListener implements View.OnClickListener {
  final MainActivity activity;

  PopupConsumeClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
  }
}
