/*
 * Start button, ignored while the game dim is showing. Once the tutorial is complete it opens the
 * friend popup; before that it starts stage 0.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class StartGameClickListener implements View.OnClickListener {
  final MainActivity activity;

  StartGameClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.gameDimVisible) return;

    if (GameSettings.hasCompletedTutorial(MainActivity.appContext)) {
      activity.showFriendPop();
    } else {
      activity.startStage(0);
    }
  }
}
