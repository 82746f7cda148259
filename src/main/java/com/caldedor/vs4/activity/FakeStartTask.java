package com.caldedor.vs4.activity;

import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.OnlineMatch;
import com.caldedor.vs4.settings.GameSettings;

class FakeStartTask implements Runnable {
  final FakeStartCallback parent;

  FakeStartTask(FakeStartCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    // no acknowledgement from the server yet: start a match without a real opponent
    if (parent.activity.awaitingAck) {
      // Once this state is set, CancelMatchClickListener no longer cancels the match.
      OnlineMatch.state = "fs_entering_fake";
      GameState.mode = 2;
      GameState.gameType = 5;
      // The game is reset before it is prepared, and this player always goes first.
      GameState.reset();
      GameState.prepare();
      GameState.isFirstPlayer = true;
      ServerApi.fetchFakeUser(GameSettings.getUserId(parent.activity), parent.activity);
    } else {
      // After an acknowledgement the wait just ends and the menu comes back.
      parent.activity.hideWaiting();
      parent.activity.restoreMenu();
    }
  }
}
