/*
 * On a connection error, sets SocketClient.connectError and runs SocketClient.handleError, but
 * only while checkType is 1 (room search).
 */
package com.caldedor.vs4.render;

import android.util.Log;

final class ConnectErrorListener implements io.socket.emitter.Emitter.Listener
{
	@Override
	public void call(Object... args)
	{
		Log.d("sss", "connect error : " + SocketClient.checkType);

		SocketClient.connectError = true;

		if (SocketClient.checkType == 1) {
			SocketClient.handleError();
		}
	}
}
