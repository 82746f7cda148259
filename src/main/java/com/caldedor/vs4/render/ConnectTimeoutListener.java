/*
 * Socket listener that only logs a connect timeout under tag "sss".
 */
package com.caldedor.vs4.render;

import android.util.Log;

final class ConnectTimeoutListener implements io.socket.emitter.Emitter.Listener {
	@Override
	public void call(Object... args) {
		Log.d("sss", "onConnectTimeout");
	}
}
