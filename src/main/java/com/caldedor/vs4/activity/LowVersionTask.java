/*
 * Main-thread response to a low server reply: it closes the match popup and the dim, shows the
 * low-version toast, then opens the update dialog.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;

class LowVersionTask implements Runnable {
  final MatchResultListener parent;

  LowVersionTask(MatchResultListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    // The activity is reached through MatchResultListener and its StartMatchTask.
    MainActivity activity = parent.parent.activity;
    activity.hideMatchPop();
    activity.hideGameDim();
    Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.sys_msg_lowver), Toast.LENGTH_LONG);
    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    toast.show();
    activity.showUpdateDialog();
  }
}
