/*
 * Click listener that asks the main activity to show its description popup.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
  final MainActivity activity;

  MenuClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.showDescPop();
  }
}
