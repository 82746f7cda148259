/*
 * On a "skil" response, clears connectError and passes the arguments to skilCallback only while
 * checkType is 4. It then logs them with sendId and increments the counter. If the callback
 * throws, the exception is printed and sendId is not incremented.
 */
package com.caldedor.vs4.render;

import android.util.Log;

final class SkilSendListener implements io.socket.emitter.Emitter.Listener
{
	@Override
	public void call(Object... args)
	{
		try {
			SocketClient.connectError = false;
			if (SocketClient.checkType == 4) {
				SocketClient.skilCallback.call(args);
			}
			String s = "";
			for (int i = 0; i < args.length; i++) {
				if (i > 0) s += ", ";
				s += args[i];
			}
			Log.d("sss", "skil send_id:" + SocketClient.sendId + ", " + s);
			SocketClient.sendId++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
