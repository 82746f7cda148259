/*
 * On a "room" response, clears connectError and passes the arguments to heroCallback only while
 * checkType is 6, which the room methods in SocketClient set. sendId is still incremented, unless
 * the callback throws.
 */
package com.caldedor.vs4.render;

final class RoomListener implements io.socket.emitter.Emitter.Listener
{
	@Override
	public void call(Object... args)
	{
		try
		{
			SocketClient.connectError = false;
			if (SocketClient.checkType == 6) {
				SocketClient.heroCallback.call(args);
			}
			SocketClient.sendId++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
