package com.caldedor.vs4.activity;

import com.caldedor.vs4.render.OnlineMatch;

class StartMatchTask implements Runnable {
  final MainActivity activity;

  StartMatchTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    OnlineMatch.find(new MatchResultListener(this), activity);
    // Starts the search and installs ServerFailTask as the failure handler.
    OnlineMatch.onFail = new ServerFailTask(this);
  }
}
