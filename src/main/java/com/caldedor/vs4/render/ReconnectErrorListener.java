/*
 * Once the reconnection attempts run out, flags connectError and runs handleError, whatever the
 * current checkType is.
 */
package com.caldedor.vs4.render;

import android.util.Log;

final class ReconnectErrorListener implements io.socket.emitter.Emitter.Listener
{
	@Override
	public void call(Object... args)
	{
		Log.d("sss", "reconnect error");

		SocketClient.connectError = true;

		SocketClient.handleError();
	}
}
