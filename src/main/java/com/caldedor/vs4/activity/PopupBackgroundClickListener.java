package com.caldedor.vs4.activity;

import android.view.View;

class PopupBackgroundClickListener implements View.OnClickListener {
  final MainActivity activity;

  PopupBackgroundClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.closePopup();
  }
}
