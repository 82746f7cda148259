package com.caldedor.vs4.render;

import android.util.Log;

/**
 * Only logs a connect timeout; the arguments are ignored and nothing retries.
 */
final class ConnectTimeoutListener implements com.c.a.a.b_2 {
	@Override
	public void a(Object... args) {
		Log.d("sss", "onConnectTimeout");
	}
}
