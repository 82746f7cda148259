/*
 * Play button that asks the activity to show a video ad with an AdGateCallback. Only when that
 * call returns true does it stop the background music and hide the ad layout.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.settings.GameSettings;

class PlayButtonListener implements View.OnClickListener {
  final MainActivity activity;


  PlayButtonListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    boolean adShown = activity.showVideoAd(activity, GameSettings.getUserId(activity), new AdGateCallback(this));
    if (adShown) {
      SoundManager.stopBgm();
      activity.findViewById(R.id.ad_view_lay).setVisibility(View.GONE);
    }
  }

}
