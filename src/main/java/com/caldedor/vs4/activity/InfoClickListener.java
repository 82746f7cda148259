/*
 * Opens InfoActivity unless the game dim is showing, and records in GameSettings that a sub screen
 * is open.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class InfoClickListener implements View.OnClickListener {
  final MainActivity activity;

  InfoClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.gameDimVisible) return;

    // Set before startActivity, so it is already true when this activity later resumes.
    activity.skipAdOnResume = true;
    Intent intent = new Intent(activity, InfoActivity.class);
    activity.startActivity(intent);
    GameSettings.setSubScreenOpen(true, MainActivity.appContext);
  }
}
