/*
 * After the socket reconnects, re-sends set_id with the local user id and then replays the last
 * saved emit once through connectWith4. It clears the saved parameters afterwards so a later
 * reconnect does not send the same emit again. Because connectWith4 sets extraB to null, a saved
 * five-argument emit is replayed with only four arguments.
 */
package com.caldedor.vs4.render;

import android.util.Log;

final class ReconnectSuccessListener implements io.socket.emitter.Emitter.Listener
{
	@Override
	public void call(Object... args)
	{
		// The early return also skips the reset below, so once the count passes 20 every later
		// reconnect is ignored.
		if (SocketClient.reconnectCount > 20) return;
		// connectWithSaved sets reconnected to false, and a replay here calls it. As a result, the
		// count only grows across reconnects where nothing was replayed and nothing was emitted in
		// between.
		if (SocketClient.reconnected)
		{
			SocketClient.reconnectCount++;
		} else
		{
			SocketClient.reconnectCount = 0;
		}

		SocketClient.reconnected = true;

		Log.d("sss", "reconnect success");
		SocketClient.socket.emit("set_id", GameState.localUserId);
		Log.d("sss", "send nickname again");

		// Null means nothing was emitted since the last replay.
		if (SocketClient.routeName == null) return;
		if (SocketClient.routeName.equals("hero"))
		{
			SocketClient.connectWith4(SocketClient.routeName, SocketClient.roomId, SocketClient.userId, SocketClient.extraA);
			Log.d("sss", "resent previous" + SocketClient.routeName + ", " + SocketClient.roomId + ", " + SocketClient.userId + ", " + SocketClient.extraA);

			SocketClient.routeName = null;
			SocketClient.roomId = null;
			SocketClient.userId = null;
			SocketClient.extraA = null;
		} else
		{
			SocketClient.connectWith4(SocketClient.routeName, SocketClient.roomId, SocketClient.userId, SocketClient.extraA);
			Log.d("sss", "resent previous" + SocketClient.routeName + ", " + SocketClient.roomId + ", " + SocketClient.userId + ", " + SocketClient.extraA);

			SocketClient.routeName = null;
			SocketClient.roomId = null;
			SocketClient.userId = null;
			SocketClient.extraA = null;
		}
	}
}
