/*
 * Sends the room search with a MatchResultListener for its replies, then installs ServerFailTask
 * as SocketClient's error task.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.render.SocketClient;

class StartMatchTask implements Runnable {
  final MainActivity activity;

  StartMatchTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SocketClient.findRoom(new MatchResultListener(this), activity);
    SocketClient.onErrorTask = new ServerFailTask(this);
  }
}
