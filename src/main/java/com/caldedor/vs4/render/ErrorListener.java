/*
 * Socket listener that only logs an error event under tag "sss".
 */
package com.caldedor.vs4.render;

import android.util.Log;

final class ErrorListener implements io.socket.emitter.Emitter.Listener {
	@Override
	public void call(Object... args) {
		Log.d("sss", "onError");
	}
}
