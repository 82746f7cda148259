/*
 * Opens the Buy2Activity shop unless the game dim is showing. It sets skipAdOnResume first and
 * records in GameSettings that a sub screen is open.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class ShopClickListener implements View.OnClickListener {
  final MainActivity activity;

  ShopClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.gameDimVisible) return;

    activity.skipAdOnResume = true;
    Intent intent = new Intent(activity, Buy2Activity.class);
    activity.startActivity(intent);
    GameSettings.setSubScreenOpen(true, MainActivity.appContext);
  }
}
