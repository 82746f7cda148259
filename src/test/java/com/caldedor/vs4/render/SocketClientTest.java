package com.caldedor.vs4.render;

import static org.junit.Assert.assertArrayEquals;

import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.stubs.GameServer;
import com.caldedor.vs4.stubs.SocketServer;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    BlockingQueue<Object[]> mine = new LinkedBlockingQueue<>(), friend = new LinkedBlockingQueue<>();
    Socket other;

    @Before
    public void start() {
        SocketServer.minVersion = 1;
        SocketServer.start();
        MainActivity.context = RuntimeEnvironment.getApplication();
        GameState.setUserId("me");
        SocketClient.socket = null;
        SocketClient.openSocket();
    }

    @After
    public void stop() {
        SocketClient.closeSocket();
        if (other != null) other.close();
        SocketServer.stop();
    }

    Object[] next(BlockingQueue<Object[]> q) throws InterruptedException {
        return q.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void friendRoomPairsAndRelaysPicks() throws Exception {
        SocketClient.makeRoom(mine::add, MainActivity.context);
        Object[] number = next(mine);
        String code = (String) number[1];
        assertArrayEquals(new Object[]{"number", code}, number);

        other = IO.socket(Screen.serverUrl);
        other.on("room", friend::add).on("hero", friend::add);
        other.connect();
        other.emit("room", "friend", "1", "token", "join:" + code);
        assertArrayEquals(new Object[]{"0", "me", "friend," + GameServer.profile("friend") + ":me," + GameServer.profile("me")}, next(friend));
        assertArrayEquals(new Object[]{"1", "friend", "me," + GameServer.profile("me") + ":friend," + GameServer.profile("friend")}, next(mine));

        SocketClient.startHero(mine::add);
        SocketClient.emitHero("me", "3", "10");
        assertArrayEquals(new Object[]{"10,3|0"}, next(mine));
        assertArrayEquals(new Object[]{"0|10,3"}, next(friend));
        other.emit("hero", "friend", "7", "20");
        assertArrayEquals(new Object[]{"10,3|20,7"}, next(mine));
        assertArrayEquals(new Object[]{"20,7|10,3"}, next(friend));

        other.emit("room", "third", "1", "token", "join:" + code);
        assertArrayEquals(new Object[]{"room_ing"}, next(friend));
    }

    @Test
    public void searchWithoutOpponentIsAcknowledgedAndCancelled() throws Exception {
        SocketClient.findRoom(mine::add, MainActivity.context);
        assertArrayEquals(new Object[]{"a"}, next(mine));
        SocketClient.lastEvent = "fs_cancel_start";
        SocketClient.cancelFind(mine::add, MainActivity.context);
        assertArrayEquals(new Object[]{"cancel"}, next(mine));
    }
}
