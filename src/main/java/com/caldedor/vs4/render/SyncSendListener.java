package com.caldedor.vs4.render;

/**
 * On a "sync" response, clears connectError and passes the arguments to syncCallback only while
 * checkType is 5, then increments sendId. The joined argument string is built but not logged, and
 * sendId is skipped if the callback throws.
 */
final class SyncSendListener implements io.socket.emitter.Emitter.Listener
{
	@Override
	public void call(Object... args)
	{
		try {
			SocketClient.connectError = false;
			if (SocketClient.checkType == 5) {
				SocketClient.syncCallback.call(args);
			}
			String s = "";
			for (int i = 0; i < args.length; i++) {
				if (i > 0) s += ", ";
				s += args[i];
			}
			SocketClient.sendId++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
