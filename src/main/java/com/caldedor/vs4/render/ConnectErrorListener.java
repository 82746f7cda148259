package com.caldedor.vs4.render;

import android.util.Log;

/**
 * error is always flagged, but handleError runs only for find requests, that is, checkType 1.
 */
final class ConnectErrorListener implements com.c.a.a.b_2
{
	@Override
	public void a(Object... args)
	{
		Log.d("sss", "connect error : " + SocketClient.checkType);

		SocketClient.connectError = true;

		if (SocketClient.checkType == 1) {
			SocketClient.handleError();
		}
	}
}
