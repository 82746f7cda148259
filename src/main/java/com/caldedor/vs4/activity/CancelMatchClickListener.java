/*
 * Cancel button of the match popup, which chooses between dropping a pending encounter and
 * cancelling an online search.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SocketClient;

class CancelMatchClickListener implements View.OnClickListener {
  final MainActivity activity;

  CancelMatchClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // A pending encounter (startMatch) is dropped and the menu returns.
    if (GameState.stageStats != null) {
      activity.clearPendingAd();
      activity.hideMatchPop();
      activity.hideGameDim();
    } else if (SocketClient.lastEvent != "fs_entering_fake") {
      activity.onCancelMatch();
    }
  }
}
