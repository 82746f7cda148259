/*
 * Click handler that builds a share message from GameState.roomCode, with a room_number parameter
 * and a referrer parameter. It sets GameState.isReplay and sends the message through the object
 * returned by com.d.d.a(activity). Any exception while building or sending is caught and printed,
 * so the click never propagates an error.
 */
package com.caldedor.vs4.activity;

import android.util.Log;
import android.view.View;

import com.d.c_2;
import com.caldedor.vs4.render.GameState;

class KakaoShareClickListener implements View.OnClickListener {

	final MainActivity activity;

	KakaoShareClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		try {
			final com.d.d kakaoTalkLinkService = com.d.d.a(activity);

			final com.d.h senderParamBuilder = kakaoTalkLinkService
					.a();
			senderParamBuilder.a(GameState.roomCode + "\n");

			senderParamBuilder
					.a("",
					new com.d.a_2()
									.a(c_2
											.a()
											.a("room_number = "
											   + GameState.roomCode)
											.b("referrer = kakaotalklink")
											.b()).a());

			// Set before the send call, so it stays true even if that call throws.
			GameState.isReplay = true;
			kakaoTalkLinkService.a(senderParamBuilder.a(), activity);
			Log.d("kkk", "ok send");

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
