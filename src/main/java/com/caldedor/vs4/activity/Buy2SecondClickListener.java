/*
 * Click listener that switches the Buy2Activity screen to its second tab, index 1, instead of the
 * first.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class Buy2SecondClickListener implements View.OnClickListener {
  final Buy2Activity activity;

  Buy2SecondClickListener(Buy2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectTab(1);
  }
}
