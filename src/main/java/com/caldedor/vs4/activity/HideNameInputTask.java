/*
 * Closes the name input popup by setting it to GONE, then removes the game dim behind it.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;

class HideNameInputTask implements Runnable {
  final MainActivity activity;

  HideNameInputTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.findViewById(R.id.pop_input_name).setVisibility(View.GONE);
    activity.hideGameDim();
  }
}
