/*
 * Socket listener that only logs the close event under tag "sss".
 */
package com.caldedor.vs4.render;

import android.util.Log;

final class CloseListener implements io.socket.emitter.Emitter.Listener {
	@Override
	public void call(Object... args) {
		Log.d("sss", "onClose");
	}
}
