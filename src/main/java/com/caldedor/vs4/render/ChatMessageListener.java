/*
 * Handles "chatroom" socket events by splitting the first argument on "_" into a nickname and an
 * id, taking the last later argument as the message, and routing on the id to GroupChatUi updates
 * and the SocketClient chat buffer. It always clears SocketClient.joinPending at the end, so
 * notifyJoinThrottled can send again.
 */
package com.caldedor.vs4.render;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4.ui.tool.GroupChatUi;

final class ChatMessageListener implements io.socket.emitter.Emitter.Listener
{
	@Override
	public void call(Object... args)
	{
		try
		{
			String nickname = "";
			String id = "";
			String msg = "";

			// Only argument 0 is split; with three or more arguments msg keeps just the last one.
			// For example "bob_in" gives nickname "bob" and id "in", while "bob" alone leaves id
			// as "", so no branch below matches.
			for (int i = 0; i < args.length; i++)
			{
				if (i == 0)
				{
					String ss = "" + args[i];
					String[] ar = ss.split("_");
					if (ar.length > 0) nickname = ar[0];
					if (ar.length > 1) id = ar[1];
				} else
				{
					msg = "" + args[i];
				}
			}
			Log.d("ccc", nickname + ", " + id + ", " + msg);

			Context context = GameState.getActiveContext();
			if (id.equals("list"))
			{
				GroupChatUi.postAlert(msg, context);
			} else if (id.equals("out"))
			{
				// A ";;" prefix marks a full refresh: the local chat buffer is emptied and the
				// text after the two marker characters is posted as the new content.
				if (msg.startsWith(";;"))
				{
					SocketClient.clearChat();
					String n;
					n = msg.substring(2);
					GroupChatUi.resetAndPost(n, context);
				} else
				{
					// ar[0] is the text before the first ':' and is the whole message when there
					// is no ':'.
					String[] ar = msg.split(":");
					GroupChatUi.postTitle(ar[0]);

					SocketClient.addChatLine(msg);
				}
			} else if (id.equals("in"))
			{
				if (msg.startsWith(";;"))
				{
					String n;
					n = msg.substring(2);

					GroupChatUi.postPair(nickname, n, context);
				} else
				{
					String[] ar = msg.split(":");

					GroupChatUi.postStatus(ar[0]);

					SocketClient.addChatLine(msg);
				}
			} else if (id.equals("talk"))
			{
				SocketClient.addChatLine(msg);
			} else if (id.equals("make"))
			{
				GroupChatUi.postLabel(nickname, context);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Placed outside the try so a pending join is released even when handling throws.
		SocketClient.joinPending = false;
	}
}
