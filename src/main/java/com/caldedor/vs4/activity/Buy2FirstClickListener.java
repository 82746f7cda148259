/*
 * Click listener that switches the Buy2Activity screen to its first tab, index 0.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class Buy2FirstClickListener implements View.OnClickListener {
  final Buy2Activity activity;

  Buy2FirstClickListener(Buy2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectTab(0);
  }
}
