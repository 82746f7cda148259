/*
 * Shows the banner ad view and asks it to load an ad built from a default AdRequest.
 */
package com.caldedor.vs4.activity;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.caldedor.vs4.R;

class BannerShowTask implements Runnable {
  final MainActivity activity;

  BannerShowTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    AdView adView = (AdView) activity.findViewById(R.id.adView);
    adView.setVisibility(View.VISIBLE);
    // A new request is built on every run, so each show loads an ad again.
    adView.loadAd(new AdRequest.Builder().build());
    Log.d("kkk", "admob banner on");
  }
}
