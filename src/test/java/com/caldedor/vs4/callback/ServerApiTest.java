/*
 * Runs RequestManager and ServerApi under Robolectric against a local game server that is started
 * on PORT before each test and stopped after it. Results reach the callbacks and toasts only as
 * the shadowed main looper is run, so the helpers idle it and sleep, up to 500 rounds of 10 ms,
 * until a callback or toast shows up. The tests cover how network failures turn into toast
 * messages, the friend recommendation reward, and a registration whose nickname is already taken.
 */
package com.caldedor.vs4.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.stubs.GameServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    // The REST stand-in listens one port above the one Screen's server URL names
    static final int PORT = URI.create(Screen.serverUrl).getPort() + 1;

    Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the last onMapResult; every wait resets it to null first, so a reply left from an
     * earlier request cannot satisfy an assertion.
     */
    Map reply;

    @Before
    public void startServer() throws Exception {
        GameServer.start(PORT);
        // baseUrl is static, so each test points it back at the freshly started server after
        // another test has moved it elsewhere.
        RequestManager.baseUrl = "http://127.0.0.1:" + PORT + "/";
    }

    @After
    public void stopServer() {
        GameServer.stop();
    }

    @Test
    public void failedRequestsBecomeErrorMessages() throws Exception {
        send("rest/nothing");
        // An unknown path answers 404, which becomes the not-found message with the status code
        // appended, and the same text is toasted.
        assertEquals(context.getString(R.string.sys_msg_neterr_notfound) + "(404)", reply.get("error_message"));
        assertEquals(reply.get("error_message"), ShadowToast.getTextOfLatestToast());

        // A server that takes the connection and never answers
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The socket, with a backlog of 1, accepts the connection but never replies, so a
            // one-second read timeout gives the timeout message. The client is shared through the
            // singleton, so the timeout is set back to 10 seconds.
            RequestManager.getInstance().client.setReadTimeout(1, TimeUnit.SECONDS);
            RequestManager.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            send("rest/score");
            assertEquals(context.getString(R.string.sys_msg_neterr_timeover), reply.get("error_message"));
            RequestManager.getInstance().client.setReadTimeout(10, TimeUnit.SECONDS);
        }
        // The try block has closed the socket and baseUrl still names its port, so the connection
        // is refused and gives the I/O error message.
        send("rest/score");
        assertEquals(context.getString(R.string.sys_msg_neterr_ioerr), reply.get("error_message"));

        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            // The response declares 10 body bytes and "{nickname:" is exactly 10 bytes, so the
            // transfer completes but the JSON is cut short.
            exchange.sendResponseHeaders(200, 10);
            exchange.getResponseBody().write("{nickname:".getBytes());
            exchange.close();
        });
        broken.start();
        RequestManager.baseUrl = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
        // A parse failure calls no callback, so the loop waits for a new toast instead of a reply.
        int toasts = ShadowToast.shownToastCount();
        reply = null;
        RequestManager.getInstance().send("rest/score", capture(), context);
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++) {
            idle();
        }
        broken.stop(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error occur when parsing json:"));
        assertNull(reply);
    }

    @Test
    public void aFriendRecommendationPaysWhenAcceptedAndNothingWhenRefused() throws Exception {
        // register passes no callback; both users exist before kim is set as the local player with
        // no money.
        register("kim", "dev1");
        register("lee", "dev2");
        GameSettings.setNickname("kim", context);
        GameSettings.setMoney(0, context);

        // Recommending oneself is refused with a toast that is checked at once, before any reply
        // is awaited.
        ServerApi.addFriendRecommend("kim", context);
        assertEquals(context.getString(R.string.sys_msg_cant_recommand_myself), ShadowToast.getTextOfLatestToast());

        Map<String, String> game = new HashMap<>();
        game.put("winner", "kim");
        game.put("loser", "lee");
        game.put("wintype", "0");
        game.put("money", "10");
        game.put("heros", "1,2,3,4,5,6,7,8,9");
        game.put("detail", "");
        // Records a game between kim and lee, ignoring its reply.
        RequestManager.getInstance().sendWithParams("rest/result", game, context, null);
        // The first recommendation of lee pays 1000; a second one is refused and adds nothing.
        recommend("lee", R.string.sys_msg_reward_forfriend);
        assertEquals(1000, GameSettings.getMoney(context));
        recommend("lee", R.string.sys_msg_already_recommanded);
        assertEquals(1000, GameSettings.getMoney(context));
    }

    @Test
    public void aNicknameTakenMeanwhileIsNotSavedAsTheUsers() throws Exception {
        register("kim", "dev1");
        GameSettings.setNickname("", context);
        // dev2 asks for kim, which dev1 already holds; the error toast shows and the cleared
        // nickname stays empty.
        ServerApi.insertUser("dev2", "kim", context);
        settle();
        assertEquals(context.getString(R.string.sys_msg_err_when_register), ShadowToast.getTextOfLatestToast());
        assertEquals("", GameSettings.getNickname(context));
    }

    void recommend(String target, int message) throws Exception {
        ServerApi.addFriendRecommend(target, context);
        settle();
        assertEquals(context.getString(message), ShadowToast.getTextOfLatestToast());
    }

    void register(String nickname, String device) {
        RequestManager.getInstance().send("rest/insert?nickname=" + nickname + "&device_app_id=" + device, null, context);
    }

    // Replies come back in request order, so once this one is in, every earlier callback has run
    void settle() throws Exception {
        send("rest/check?nickname=");
    }

    void send(String path) throws Exception {
        reply = null;
        // An array lets the anonymous callback set it, and either callback marks completion.
        boolean[] done = {false};
        RequestManager.getInstance().send(path, new ResponseCallback() {
            public void onListResult(List list) {
                done[0] = true;
            }

            public void onMapResult(Map map) {
                reply = map;
                done[0] = true;
            }
        }, context);
        // 500 rounds of about 10 ms allow roughly five seconds before the assertion fails.
        for (int i = 0; i < 500 && !done[0]; i++) {
            idle();
        }
        assertTrue(done[0]);
    }

    ResponseCallback capture() {
        return new ResponseCallback() {
            public void onListResult(List list) {
            }

            public void onMapResult(Map map) {
                // Records the reply without marking completion, so callers wait on toasts instead.
                reply = map;
            }
        };
    }

    void idle() {
        // Runs the callbacks queued on the main looper, then sleeps so the network threads can
        // move on.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
