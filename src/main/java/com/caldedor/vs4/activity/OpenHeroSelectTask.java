/*
 * Main-thread step after an opponent is found: it closes the match popup and opens
 * HeroSelectActivityOnline, but does not hide the game dim here.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.util.Log;

class OpenHeroSelectTask implements Runnable {
  final MatchResultListener parent;

  OpenHeroSelectTask(MatchResultListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    MainActivity activity = parent.parent.activity;
    activity.hideMatchPop();
    Log.d("sss", "startMatch2");
    Intent intent = new Intent(activity, HeroSelectActivityOnline.class);
    activity.startActivity(intent);
  }
}
