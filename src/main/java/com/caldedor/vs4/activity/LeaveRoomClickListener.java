package com.caldedor.vs4.activity;

import android.view.View;

/**
 * Leaves the friend room and closes its waiting popup.
 */
class LeaveRoomClickListener implements View.OnClickListener {
  final MainActivity activity;

  LeaveRoomClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.leaveRoom();
    activity.hideRoomPop();
  }
}
