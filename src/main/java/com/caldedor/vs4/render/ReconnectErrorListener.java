package com.caldedor.vs4.render;

import android.util.Log;

/**
 * Unlike ConnectErrorListener, this always runs handleError, whatever checkType is.
 */
final class ReconnectErrorListener implements com.c.a.a.b_2
{
	@Override
	public void a(Object... args)
	{
		Log.d("sss", "reconnect error");

		SocketClient.connectError = true;

		SocketClient.handleError();
	}
}
