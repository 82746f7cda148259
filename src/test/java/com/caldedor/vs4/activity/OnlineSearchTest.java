/*
 * Drives the main menu's online buttons under Robolectric against servers run inside the test:
 * GameServer on Screen.PORT + 1 and SocketServer, with Peer acting as a second player. Setup
 * clears the static socket state, seeds the renderer's random source and registers a nickname, so
 * each test begins from a menu the server already knows. The servers answer on their own threads,
 * so pass mixes short real sleeps with advancing the main looper. search polls through pass until
 * an activity start is queued or its time limit runs out.
 */
package com.caldedor.vs4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.stubs.GameServer;
import com.caldedor.vs4.stubs.Peer;
import com.caldedor.vs4.stubs.SocketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The random search of the menu's online button, against the socket and REST stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSearchTest {

    ActivityController<MainActivity> controller;
    MainActivity menu;

    @Before
    public void start() throws Exception {
        // Each test starts with minimum version 1, and the old-version test raises it to 2 before
        // searching.
        SocketServer.minVersion = 1;
        GameServer.start(Screen.PORT + 1);
        SocketServer.start();
        // Clears the static socket fields so a socket or event left by an earlier test does not
        // carry into this one.
        SocketClient.socket = null;
        SocketClient.lastEvent = "fs_nothing";
        // A fixed seed makes the renderer's random choices repeat from run to run.
        GameRenderer.getRandom().setSeed(1);
        Context c = RuntimeEnvironment.getApplication();
        GameSettings.setStarCount(0, 0, 1, c);
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        menu = controller.get();
        // a first start: the nickname registers with the server before the first search
        pass(2000);
        EditText name = menu.findViewById(R.id.pop_input_name_edit);
        name.setText("tester");
        // Sending IME_ACTION_DONE through onEditorAction reaches the same handler as the
        // keyboard's done key; the 3 s that follow give the server time to answer.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        pass(3000);
    }

    @After
    public void stop() throws Exception {
        // Closes the client socket, then has Peer leave, then stops SocketServer before
        // GameServer, the reverse of the order they were started in.
        SocketClient.closeSocket();
        Peer.start("leave", menu);
        SocketServer.stop();
        GameServer.stop();
    }

    /** Lets ms pass on the main looper, giving the servers real time to answer. */
    static void pass(long ms) throws InterruptedException {
        // Each 50 ms step sleeps 5 ms of real time so the server threads can reply, then idles the
        // looper 50 ms of virtual time. pass(2000) makes 40 steps, about 200 ms of real time; an
        // ms that is not a multiple of 50 rounds up, so pass(75) idles 100 ms.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Stores the achievements string, taps the online button and checks that the search pop-up
     * shows. It then passes time in 500 ms slices until a start is queued or ms has run out, so ms
     * = 5000 allows at most 10 slices. getNextStartedActivity consumes the queued start and
     * returns null if none came.
     */
    Intent search(String achievements, long ms) throws InterruptedException {
        GameSettings.setAchievements(achievements, menu);
        menu.findViewById(R.id.mainmenu_pvp).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.pop).getVisibility());
        for (long t = 0; t < ms && shadowOf(menu).peekNextStartedActivity() == null; t += 500) pass(500);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void newPlayerSearchTurnsIntoTheFakeMatch() throws Exception {
        // If no start arrives within 20 s, next is null and getComponent throws, which fails the
        // test.
        Intent next = search("0-0-0-0-0", 20000);
        assertEquals(HeroSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, GameState.stageType);
        assertEquals(View.GONE, menu.findViewById(R.id.pop).getVisibility());
    }

    @Test
    public void acknowledgedSearchWithoutOpponentTurnsIntoTheFakeMatch() throws Exception {
        Intent next = search("20-0-0-0-0", 30000);
        assertEquals(HeroSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, GameState.stageType);
    }

    @Test
    public void cancelClosesTheSearchAndNoMatchFollows() throws Exception {
        GameSettings.setAchievements("0-0-0-0-0", menu);
        menu.findViewById(R.id.mainmenu_pvp).performClick();
        // Cancel is tapped after one second of searching.
        pass(1000);
        menu.findViewById(R.id.pop_cancel).performClick();
        pass(3000);
        assertEquals(View.GONE, menu.findViewById(R.id.pop).getVisibility());
        // The extra 10 s gives a late server reply time to start an activity, and the null start
        // shows that none did.
        pass(10000);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void friendRoomOpensTheDraftAndLeavingItEndsTheFreeMatches() throws Exception {
        GameSettings.setMoney(10, menu);
        menu.findViewById(R.id.mainmenu_pvpfriend).performClick();
        menu.findViewById(R.id.friend_popup_make_room).performClick();
        pass(2000);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.friend_popup_lay2).getVisibility());
        // Peer joins the room over its own connection; the loop below then polls for up to 10 s
        // for the online hero select to start.
        Peer.start("join", menu);
        Intent next = null;
        for (long t = 0; t < 10000 && next == null; t += 500) {
            pass(500);
            next = shadowOf(menu).getNextStartedActivity();
        }
        assertEquals(HeroSelectActivityOnline.class.getName(), next.getComponent().getClassName());
        assertTrue(GameState.roomJoined);
        // back from the room's game its pop-up waits again, and leaving the room ends its free matches
        controller.pause().resume();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.friend_popup_lay2).getVisibility());
        menu.findViewById(R.id.friend_popup_leave_room).performClick();
        assertFalse(GameState.roomJoined);
    }

    @Test
    public void oldVersionGetsTheUpdateMessage() throws Exception {
        // With the minimum above the version set in setup, the search queues no start within 5 s.
        SocketServer.minVersion = 2;
        assertNull(search("20-0-0-0-0", 5000));
        assertTrue(ShadowToast.showedToast(menu.getString(R.string.sys_msg_lowver)));
        assertEquals(View.GONE, menu.findViewById(R.id.pop).getVisibility());
    }
}
