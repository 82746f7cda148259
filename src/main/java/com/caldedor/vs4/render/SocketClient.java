/*
 * Wraps one shared Socket.IO socket in static state. Each request stores its route and arguments
 * in static fields and sends them through connectWithSaved, which also gives
 * ReconnectSuccessListener the emit to replay. checkType decides which response listener forwards
 * to its Ack: 1 search, 2 hero, 3 mili, 4 skil, 5 sync, 6 room. The start methods set it and
 * register a listener, and the emit methods send. openSocket must run first, since most methods
 * dereference socket directly.
 */
package com.caldedor.vs4.render;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.ui.tool.GroupChatUi;
import com.caldedor.vs4.ui.tool.NetworkTalkView;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class SocketClient
{
	/**
	 * Created on the first openSocket call and reused afterwards.
	 */
	public static Socket socket = null;
	public static Context appContext;

	/**
	 * Incremented by the response listeners and shown in their logs.
	 */
	static int sendId = 0;
	static int retryCount = 0;

	/* socket */
	public static int checkType = 0;
	/**
	 * Posted to the main thread by handleError; while null, errors are only logged and the socket
	 * stays connected.
	 */
	public static Runnable onErrorTask = null;
	/**
	 * Set by the error listeners and cleared by each response listener.
	 */
	public static boolean connectError = false;
	public static boolean opened = false;

	/* reconnect param */
	static int reconnectCount = 0;
	/**
	 * Cleared on every emit and set on each reconnect; ReconnectSuccessListener uses it to count
	 * consecutive reconnects.
	 */
	static boolean reconnected = false;
	/**
	 * The last emit's arguments; a null field cuts the argument list at that point.
	 */
	static String routeName;
	static String roomId;
	static String userId;
	static String extraA;
	static String extraB;

	/* response callbacks */
	static Ack heroCallback = null;
	/**
	 * Stored by findRoom and cancelFind; room responses instead go to heroCallback.
	 */
	static Ack roomCallback = null;
	static Ack findCallback = null;
	static Ack heroCallbackTarget = null;
	static Ack miliCallback = null;
	static Ack skilCallback = null;
	static Ack syncCallback = null;
	public static String lastEvent = "fs_nothing";

	/**
	 * Created on first use by addChatLine or clearChat.
	 */
	static ArrayList chatLines = null;
	static long lastJoinTime = 0L;
	/**
	 * Set when a chatroom join is sent and cleared when a chatroom event has been handled.
	 */
	public static boolean joinPending = false;

	/**
	 * The first null among userId, extraA and extraB decides the argument count. For example,
	 * connectWith4 leaves extraB null, so a find2 request sends four values; a null userId sends
	 * only roomId, even when the extras are set.
	 */
	public static void connectWithSaved()
	{
		if (socket == null) return;

		reconnected = false;

		if (userId == null)
		{
			socket.emit(routeName, roomId);
		} else
		{
			if (extraA == null)
			{
				socket.emit(routeName, roomId, userId);
			} else
			{
				if (extraB == null)
				{
					socket.emit(routeName, roomId, userId, extraA);
				} else
				{
					socket.emit(routeName, roomId, userId, extraA, extraB);
				}
			}
		}
	}

	/**
	 * Clearing both extras stops values from an earlier, longer request from being sent again.
	 */
	public static void connectWith3(String route, String room, String user)
	{
		retryCount = 0;
		routeName = route;
		roomId = room;
		userId = user;
		extraA = null;
		extraB = null;
		connectWithSaved();
	}

	public static void connectWith4(String route, String room, String user, String extra)
	{
		retryCount = 0;
		routeName = route;
		roomId = room;
		userId = user;
		extraA = extra;
		extraB = null;
		connectWithSaved();
	}

	public static void connectWith5(String route, String room, String user, String extraa, String extrab)
	{
		retryCount = 0;
		routeName = route;
		roomId = room;
		userId = user;
		extraA = extraa;
		extraB = extrab;
		connectWithSaved();
	}

	public static void openSocket()
	{
		// On a reused socket, the route listeners are removed before re-registering so each event
		// is delivered once; hero, talk and chatroom are removed by their own registration
		// methods.
		if (socket != null)
		{
			socket.off("find2");
			socket.off("mili");
			socket.off("skil");
			socket.off("sync");
			socket.off("room");
			if (socket.connected() == false) socket.connect();
		}

		if (socket == null)
		{
			try
			{
				IO.Options option = new IO.Options();
				// Up to 15 reconnection attempts, starting 1 second apart and spaced at most 5
				// seconds; after the last one "reconnect_failed" fires.
				option.reconnection = true;
				option.reconnectionAttempts = 15;
				option.reconnectionDelay = 1000L;
				option.reconnectionDelayMax = 5000L;

				socket = IO.socket(Screen.serverUrl, option);

				socket.on("open", openListener);
				socket.on("close", closeListener);
				socket.on("connect_error", connectErrorListener);
				socket.on("reconnect", reconnectSuccessListener);
				socket.on("reconnect_failed", reconnectErrorListener);
				socket.on("error", errorListener);
				socket.on("connect_timeout", connectTimeoutListener);
				socket.connect();
			} catch (URISyntaxException e)
			{
				e.printStackTrace();
			}
		}
		// Registered on every call; the off("find2") above keeps this to one listener.
		socket.on("find2", sendResultListener);
	}

	public static void listenTalk()
	{
		// Removing first keeps repeated calls from delivering each talk message twice.
		socket.off("talk");
		socket.on("talk", messageListener);
	}

	public static void closeSocket()
	{
		if (socket != null) socket.close();
	}

	/**
	 * Sends ("room", local user id, app version code, auth token, "make"). If the version lookup
	 * fails, it returns without sending, but checkType and heroCallback have already changed.
	 */
	public static void makeRoom(Ack callback, Context context)
	{
		checkType = 6;
		heroCallback = callback;
		String v;
		try
		{
			PackageInfo packageInfo = MainActivity.context.getPackageManager().getPackageInfo(MainActivity.context.getPackageName(), 0);
			v = packageInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return;
		}

		socket.off("room");
		socket.on("room", roomListener);
		connectWith5("room", GameState.localUserId, v, buildAuthToken(context), "make");
	}

	public static void joinRoom(Ack callback, String roomName, Context context)
	{
		checkType = 6;
		heroCallback = callback;
		String v;
		try
		{
			PackageInfo packageInfo = MainActivity.context.getPackageManager().getPackageInfo(MainActivity.context.getPackageName(), 0);
			v = packageInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return;
		}

		socket.off("room");
		socket.on("room", roomListener);
		// The room name is sent after a "join:" prefix in the action argument.
		connectWith5("room", GameState.localUserId, v, buildAuthToken(context), "join:" + roomName);
	}

	public static String buildAuthToken(Context context)
	{
		// Four values joined with '|', with device model and device id between the auth prefix and
		// suffix.
		return GameState.authPrefix + "|" + GameSettings.getDeviceModel(context) + "|" + GameSettings.getDeviceId(context) + "|" + GameState.authSuffix;
	}

	/**
	 * Leaves the callback and listener as they are, so the response goes to whatever heroCallback
	 * a previous make or join set.
	 */
	public static void leaveRoom(Context context)
	{
		checkType = 6;
		String v;
		try
		{
			PackageInfo packageInfo = MainActivity.context.getPackageManager().getPackageInfo(MainActivity.context.getPackageName(), 0);
			v = packageInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return;
		}

		connectWith5("room", GameState.localUserId, v, buildAuthToken(context), "leave");
	}

	public static void readyRoom(String id, Context context)
	{
		checkType = 6;
		String v;
		try
		{
			PackageInfo packageInfo = MainActivity.context.getPackageManager().getPackageInfo(MainActivity.context.getPackageName(), 0);
			v = packageInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return;
		}

		// Unlike the other room actions, the given id is sent in place of the local user id.
		connectWith5("room", id, v, buildAuthToken(context), "ready");
	}

	public static void findRoom(Ack callback, Context context)
	{
		// checkType 1 is the only mode in which a connect error triggers handleError. Responses
		// arrive on "find2", which openSocket registers.
		checkType = 1;
		roomCallback = callback;
		String v;
		try
		{
			PackageInfo packageInfo = MainActivity.context.getPackageManager().getPackageInfo(MainActivity.context.getPackageName(), 0);
			v = packageInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return;
		}

		connectWith4("find2", GameState.localUserId, v, buildAuthToken(context));
	}

	public static void cancelFind(Ack callback, Context context)
	{
		checkType = 1;
		findCallback = callback;
		String v;
		try
		{
			PackageInfo packageInfo = MainActivity.context.getPackageManager().getPackageInfo(MainActivity.context.getPackageName(), 0);
			v = packageInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return;
		}

		// "::cancel" takes the place of the user id so the same find2 route can cancel a search.
		connectWith4("find2", "::cancel", v, buildAuthToken(context));
	}

	/**
	 * Runs on socket threads through the error listeners; onErrorTask is posted to the main looper
	 * so it can touch the UI, and only then is the socket disconnected.
	 */
	static void handleError()
	{
		Log.d("sss", "MySocket onError. check_type:" + checkType);
		if (onErrorTask != null)
		{
			Handler h = new Handler(Looper.getMainLooper());
			h.post(onErrorTask);
			socket.disconnect();
		}
	}

	public static void sendTalk(String m, Context context)
	{
		// Sends ("talk", opponent id, message) and immediately shows the message locally as the
		// player's own.
		connectWith3("talk", GameState.opponentId, "" + m);
		NetworkTalkView.addMessage(m, true, context);
	}

	/**
	 * Keeps the line and also posts it to GroupChatUi.
	 */
	static void addChatLine(String line)
	{
		if (chatLines == null) chatLines = new ArrayList();
		chatLines.add(line);
		GroupChatUi.postNotice(line);
	}

	public static void clearChat()
	{
		if (chatLines == null)
		{
			chatLines = new ArrayList();
		} else
		{
			chatLines.clear();
		}
	}

	/**
	 * Sends at most one join per 5 seconds and none while one is pending. For example, a call at 0
	 * ms sends, a call at 3000 ms is ignored, and a call at 5000 ms sends again only if
	 * ChatMessageListener has cleared joinPending. The "_in" suffix is what ChatMessageListener
	 * splits on "_". The empty fourth argument is not null, so four values are sent.
	 */
	public static void notifyJoinThrottled(String thisId, String thisNick)
	{
		if (joinPending == false && System.currentTimeMillis() - 5000L >= lastJoinTime)
		{
			joinPending = true;
			lastJoinTime = System.currentTimeMillis();
			if (socket != null)
			{
				socket.off("chatroom");
				socket.on("chatroom", chatMessageListener);
			}
			connectWith4("chatroom", thisId, thisNick + "_in", "");
		}
	}

	/**
	 * Must come before emitHero so the response reaches the callback; setting checkType stops the
	 * other response listeners from forwarding.
	 */
	public static void startHero(Ack callback)
	{
		checkType = 2;
		heroCallbackTarget = callback;
		socket.off("hero");
		socket.on("hero", heroSendListener);
	}

	public static void emitHero(String route, String targetId, String myId)
	{
		// The route argument travels in the roomId slot as the first payload value.
		connectWith4("hero", route, targetId, myId);
	}

	public static void startMili(Ack callback)
	{
		checkType = 3;
		miliCallback = callback;
		socket.off("mili");
		socket.on("mili", miliSendListener);
	}

	public static void emitMili(String route, String targetId, String myId)
	{
		connectWith4("mili", route, targetId, myId);
	}

	public static void startSkil(Ack callback)
	{
		checkType = 4;
		skilCallback = callback;
		socket.off("skil");
		socket.on("skil", skilSendListener);
	}

	public static void emitSkil(String route, String targetId, String myId)
	{
		connectWith4("skil", route, targetId, myId);
	}

	public static void startSync(Ack callback)
	{
		checkType = 5;
		syncCallback = callback;
		socket.off("sync");
		socket.on("sync", syncSendListener);
	}

	public static void emitSync(String route, String targetId, String myId)
	{
		// The pending status text is appended after ':' and then cleared, so each status is sent
		// once.
		connectWith4("sync", route, targetId, myId + ":" + GameRenderer.statusText);
		GameRenderer.statusText = "";
	}

	// listener
	private static Emitter.Listener reconnectErrorListener = new ReconnectErrorListener();
	/**
	 * One shared instance per event, created when the class loads.
	 */
	private static Emitter.Listener reconnectSuccessListener = new ReconnectSuccessListener();
	private static Emitter.Listener connectErrorListener = new ConnectErrorListener();
	private static Emitter.Listener openListener = new OpenListener();
	private static Emitter.Listener closeListener = new CloseListener();
	private static Emitter.Listener errorListener = new ErrorListener();
	private static Emitter.Listener connectTimeoutListener = new ConnectTimeoutListener();
	private static Emitter.Listener sendResultListener = new SendResultListener();
	private static Emitter.Listener messageListener = new MessageListener();
	private static Emitter.Listener roomListener = new RoomListener();
	private static Emitter.Listener heroSendListener = new HeroSendListener();
	private static Emitter.Listener miliSendListener = new MiliSendListener();
	private static Emitter.Listener skilSendListener = new SkilSendListener();
	private static Emitter.Listener syncSendListener = new SyncSendListener();
	private static Emitter.Listener chatMessageListener = new ChatMessageListener();
}
