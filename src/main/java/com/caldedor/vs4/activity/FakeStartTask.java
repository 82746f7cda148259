/*
 * Main-thread step after the fallback delay. If a match is still pending, it starts a local match
 * against a user fetched through ServerApi; otherwise it closes the match popup and the dim.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.settings.GameSettings;

class FakeStartTask implements Runnable {
  final FakeStartCallback parent;

  FakeStartTask(FakeStartCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    // no acknowledgement from the server yet: start a match without a real opponent
    if (parent.activity.matchPending) {
      // Marks the fallback start, so that from here on CancelMatchClickListener ignores cancel
      // taps.
      SocketClient.lastEvent = "fs_entering_fake";
      GameState.mapLevel = 2;
      GameState.stageType = 5;
      GameState.clearTeams();
      GameState.resetState();
      GameState.localIsHost = true;
      ServerApi.fetchFakeUser(GameSettings.getUserId(parent.activity), parent.activity);
    } else {
      parent.activity.hideMatchPop();
      parent.activity.hideGameDim();
    }
  }
}
