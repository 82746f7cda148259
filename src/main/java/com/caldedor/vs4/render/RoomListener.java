package com.caldedor.vs4.render;

final class RoomListener implements com.c.a.a.b_2
{
	@Override
	public void a(Object... args)
	{
		try
		{
			SocketClient.connectError = false;
			if (SocketClient.checkType == 6) {
				// If the callback throws, the exception is logged and sendId is not incremented.
				SocketClient.heroCallback.a(args);
			}
			SocketClient.sendId++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
