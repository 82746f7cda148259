/*
 * Hides the banner ad view with GONE, which also frees its layout space, and logs the change under
 * the kkk tag.
 */
package com.caldedor.vs4.activity;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.caldedor.vs4.R;

class BannerHideTask implements Runnable {
  final MainActivity activity;

  BannerHideTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ((AdView) activity.findViewById(R.id.adView)).setVisibility(View.GONE);
    Log.d("kkk", "admob banner off");
  }
}
