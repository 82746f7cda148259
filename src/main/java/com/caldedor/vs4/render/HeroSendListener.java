/*
 * On a "hero" response, clears connectError and passes the arguments to heroCallbackTarget only
 * while checkType is 2. It then logs them with sendId and increments the counter. If the callback
 * throws, the exception is printed and sendId is not incremented.
 */
package com.caldedor.vs4.render;

import android.util.Log;

final class HeroSendListener implements io.socket.emitter.Emitter.Listener
{
	@Override
	public void call(Object... args)
	{
		try {
			SocketClient.connectError = false;
			if (SocketClient.checkType == 2) {
				SocketClient.heroCallbackTarget.call(args);
			}
			String s = "";
			for (int i = 0; i < args.length; i++) {
				if (i > 0) s += ", ";
				s += args[i];
			}
			Log.d("sss", "hero send_id:" + SocketClient.sendId + ", " + s);
			SocketClient.sendId++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
