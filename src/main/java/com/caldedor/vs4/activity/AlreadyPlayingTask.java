/*
 * Main-thread task that closes the match popup and the game dim, then shows the already-playing
 * message as a long toast at the bottom centre.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;

class AlreadyPlayingTask implements Runnable {
  final MainActivity activity;

  AlreadyPlayingTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.hideMatchPop();
    activity.hideGameDim();
    Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.sys_msg_alreadyplaying), Toast.LENGTH_LONG);
    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    toast.show();
  }
}
