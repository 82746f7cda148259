/*
 * Callback for the Tapjoy connect result: on success it sets the Tapjoy user id from the game
 * settings and then sets up the video ad; on failure it only logs.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4.settings.GameSettings;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

class TapjoyConnectListener implements TJConnectListener {
	final AdManager helper;
	final Context context;
	TapjoyConnectListener(AdManager helper, Context context) {
		this.helper = helper;
		this.context = context;
	}
	@Override
	public void onConnectSuccess() {
		Log.d("kkk", "tapjoy onConnectSuccess");
		Tapjoy.setUserID(GameSettings.getUserId(context));
		helper.initTapjoyVideoAd(context);
	}
	
	@Override
	public void onConnectFailure() {
		Log.d("kkk", "tapjoy onConnectFailure");
	}
}
