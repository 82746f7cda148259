/*
 * Installed as SocketClient's error task. It closes the match popup and the dim, shows the
 * server-failure toast, and resets lastEvent to fs_nothing, as the low and ing replies do.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.SocketClient;

class ServerFailTask implements Runnable {
  final StartMatchTask parent;

  ServerFailTask(StartMatchTask parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    MainActivity activity = parent.activity;
    activity.hideMatchPop();
    activity.hideGameDim();
    Toast toast = Toast.makeText(activity, activity.getString(R.string.sys_msg_server_fail), Toast.LENGTH_LONG);
    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    toast.show();
    SocketClient.lastEvent = "fs_nothing";
  }
}
