/*
 * Click listener that asks the main activity to hide its today quest view.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
  final MainActivity activity;

  ToggleClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.hideTodayQuest();
  }
}
