package com.caldedor.vs4.render;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.util.GameSettings;
import com.caldedor.vs4.ui.tool.GroupChatUi;
import com.caldedor.vs4.ui.tool.NetworkTalkView;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * All state is static, so there is one socket and one saved request per process. checkType selects
 * which callback a response listener forwards to: 1 find, 2 hero, 3 mili, 4 skil, 5 sync, 6 room.
 */
public class SocketClient
{
	public static com.c.a.f.a.ac socket = null;
	public static Context appContext;

	/**
	 * Every response listener increments this, whatever checkType is.
	 */
	static int sendId = 0;
	static int retryCount = 0;

	/* socket */
	public static int checkType = 0;
	public static Runnable onErrorTask = null;
	public static boolean connectError = false;
	public static boolean opened = false;

	/* reconnect param */
	static int reconnectCount = 0;
	/**
	 * These fields hold the last request's arguments so ReconnectSuccessListener can replay them.
	 * reconnected is cleared by connectWithSaved.
	 */
	static boolean reconnected = false;
	static String routeName;
	static String roomId;
	static String userId;
	static String extraA;
	static String extraB;

	/* response callbacks */
	static com.c.a.f.a.a_2 heroCallback = null;
	static com.c.a.f.a.a_2 roomCallback = null;
	static com.c.a.f.a.a_2 findCallback = null;
	static com.c.a.f.a.a_2 heroCallbackTarget = null;
	static com.c.a.f.a.a_2 miliCallback = null;
	static com.c.a.f.a.a_2 skilCallback = null;
	static com.c.a.f.a.a_2 syncCallback = null;
	public static String lastEvent = "fs_nothing";

	static ArrayList chatLines = null;
	static long lastJoinTime = 0L;
	public static boolean joinPending = false;

	/**
	 * Does nothing until openSocket has created socket. The first null among the saved fields sets
	 * how many arguments go to socket.a. A null userId therefore drops extraA and extraB as well.
	 */
	public static void connectWithSaved()
	{
		if (socket == null) return;

		reconnected = false;

		if (userId == null)
		{
			socket.a(routeName, roomId);
		} else
		{
			if (extraA == null)
			{
				socket.a(routeName, roomId, userId);
			} else
			{
				if (extraB == null)
				{
					socket.a(routeName, roomId, userId, extraA);
				} else
				{
					socket.a(routeName, roomId, userId, extraA, extraB);
				}
			}
		}
	}

	/**
	 * The connectWith variants overwrite every saved field and null the unused extras, so
	 * connectWithSaved picks the matching arity.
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

	/**
	 * If the socket already exists it is reused; otherwise a new one is built and the lifecycle
	 * listeners are attached. If URISyntaxException is thrown, socket stays null and the line
	 * after the catch throws a NullPointerException.
	 */
	public static void openSocket()
	{
		if (socket != null)
		{
			socket.a("find2");
			socket.a("mili");
			socket.a("skil");
			socket.a("sync");
			socket.a("room");
			if (socket.f() == false) socket.c();
		}

		if (socket == null)
		{
			try
			{
				com.c.a.f.a.c option = new com.c.a.f.a.c();
				option.r = true;
				option.s = 15;
				option.t = 1000L;
				option.u = 5000L;

				socket = com.c.a.f.a.b_2.a(Screen.serverUrl, option);

				socket.a("open", openListener);
				socket.a("close", closeListener);
				socket.a("connect_error", connectErrorListener);
				socket.a("reconnect", reconnectSuccessListener);
				socket.a("reconnect_failed", reconnectErrorListener);
				socket.a("error", errorListener);
				socket.a("connect_timeout", connectTimeoutListener);
				socket.c();
			} catch (URISyntaxException e)
			{
				e.printStackTrace();
			}
		}
		// Runs on both paths, so find2 ends up with sendResultListener either way.
		socket.a("find2", sendResultListener);
	}

	/**
	 * openSocket must have run first.
	 */
	public static void listenTalk()
	{
		socket.a("talk");
		socket.a("talk", messageListener);
	}

	public static void closeSocket()
	{
		if (socket != null && socket.f()) socket.e();
	}

	/**
	 * checkType and heroCallback change before the version lookup. If the lookup fails, they stay
	 * changed and nothing is passed to socket.
	 */
	public static void makeRoom(com.c.a.f.a.a_2 callback, Context context)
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

		socket.a("room");
		socket.a("room", roomListener);
		// Arguments: route "room", local user id, version code, auth token, action.
		connectWith5("room", GameState.localUserId, v, buildAuthToken(context), "make");
	}

	public static void joinRoom(com.c.a.f.a.a_2 callback, String roomName, Context context)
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

		socket.a("room");
		socket.a("room", roomListener);
		connectWith5("room", GameState.localUserId, v, buildAuthToken(context), "join:" + roomName);
	}

	/**
	 * Joins four fields with "|", giving prefix|model|deviceId|suffix. A null field becomes the
	 * text "null".
	 */
	public static String buildAuthToken(Context context)
	{
		return GameState.authPrefix + "|" + GameSettings.getDeviceModel(context) + "|" + GameSettings.getDeviceId(context) + "|" + GameState.authSuffix;
	}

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

		// Unlike the other room calls, this uses the given id in place of the local user id.
		connectWith5("room", id, v, buildAuthToken(context), "ready");
	}

	public static void findRoom(com.c.a.f.a.a_2 callback, Context context)
	{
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

	public static void cancelFind(com.c.a.f.a.a_2 callback, Context context)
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

		// "::cancel" takes the place of the user id.
		connectWith4("find2", "::cancel", v, buildAuthToken(context));
	}

	/**
	 * When onErrorTask is null this only logs. Otherwise the task is queued on the main looper
	 * before socket.d(), so the task runs after this method returns.
	 */
	static void handleError()
	{
		Log.d("sss", "MySocket onError. check_type:" + checkType);
		if (onErrorTask != null)
		{
			Handler h = new Handler(Looper.getMainLooper());
			h.post(onErrorTask);
			socket.d();
		}
	}

	public static void sendTalk(String m, Context context)
	{
		// The message is added to the local talk view right away, without waiting for any reply.
		connectWith3("talk", GameState.opponentId, "" + m);
		NetworkTalkView.addMessage(m, true, context);
	}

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
	 * Allows at most one join every 5000 ms, and none while one is pending. For example, after a
	 * join at 10000 ms the next is accepted at 15000 ms or later. ChatMessageListener clears
	 * joinPending.
	 */
	public static void notifyJoinThrottled(String thisId, String thisNick)
	{
		if (joinPending == false && System.currentTimeMillis() - 5000L >= lastJoinTime)
		{
			joinPending = true;
			lastJoinTime = System.currentTimeMillis();
			connectWith4("chatroom", thisId, thisNick + "_in", "");
		}
	}

	/**
	 * checkType 2 makes HeroSendListener forward to heroCallbackTarget.
	 */
	public static void startHero(com.c.a.f.a.a_2 callback)
	{
		checkType = 2;
		heroCallbackTarget = callback;
		socket.a("hero");
		socket.a("hero", heroSendListener);
	}

	public static void emitHero(String route, String targetId, String myId)
	{
		connectWith4("hero", route, targetId, myId);
	}

	public static void startMili(com.c.a.f.a.a_2 callback)
	{
		checkType = 3;
		miliCallback = callback;
		socket.a("mili");
		socket.a("mili", miliSendListener);
	}

	public static void emitMili(String route, String targetId, String myId)
	{
		connectWith4("mili", route, targetId, myId);
	}

	public static void startSkil(com.c.a.f.a.a_2 callback)
	{
		checkType = 4;
		skilCallback = callback;
		socket.a("skil");
		socket.a("skil", skilSendListener);
	}

	public static void emitSkil(String route, String targetId, String myId)
	{
		connectWith4("skil", route, targetId, myId);
	}

	public static void startSync(com.c.a.f.a.a_2 callback)
	{
		checkType = 5;
		syncCallback = callback;
		socket.a("sync");
		socket.a("sync", syncSendListener);
	}

	/**
	 * statusText is appended and then cleared, so each status goes out once. For example, myId
	 * "u1" with status "hp" gives "u1:hp".
	 */
	public static void emitSync(String route, String targetId, String myId)
	{
		connectWith4("sync", route, targetId, myId + ":" + GameRenderer.statusText);
		GameRenderer.statusText = "";
	}

	// listener
	private static com.c.a.a.b_2 reconnectErrorListener = new ReconnectErrorListener();
	/**
	 * Each listener is created once when the class loads and shared by every socket that
	 * openSocket builds.
	 */
	private static com.c.a.a.b_2 reconnectSuccessListener = new ReconnectSuccessListener();
	private static com.c.a.a.b_2 connectErrorListener = new ConnectErrorListener();
	private static com.c.a.a.b_2 openListener = new OpenListener();
	private static com.c.a.a.b_2 closeListener = new CloseListener();
	private static com.c.a.a.b_2 errorListener = new ErrorListener();
	private static com.c.a.a.b_2 connectTimeoutListener = new ConnectTimeoutListener();
	private static com.c.a.a.b_2 sendResultListener = new SendResultListener();
	private static com.c.a.a.b_2 messageListener = new MessageListener();
	private static com.c.a.a.b_2 roomListener = new RoomListener();
	private static com.c.a.a.b_2 heroSendListener = new HeroSendListener();
	private static com.c.a.a.b_2 miliSendListener = new MiliSendListener();
	private static com.c.a.a.b_2 skilSendListener = new SkilSendListener();
	private static com.c.a.a.b_2 syncSendListener = new SyncSendListener();
	private static com.c.a.a.b_2 chatMessageListener = new ChatMessageListener();
}
