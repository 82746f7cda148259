// Stands in for the other phone in an online match (started by the start driver's peer: step): a
// plain socket.io client on SocketServer that speaks the app's events. It joins a friend room or
// searches, picks a free hero whenever the pick turn is its own, deploys no soldiers, learns no
// skills and casts none, answering each of the app's mili, skil and sync messages with its own.
package com.caldedor.vs4.stubs;

import android.content.Context;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Peer {

    static Socket socket;
    static String opponent;
    static boolean host, pickedLast;
    static int sent, theirsSeen;
    static List<String> picks = new ArrayList<>();
    static Random random = new Random();
    static ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor();

    /**
     * action: "join" (the room whose number the app shows), "find" (random search), "leave", or
     * "talk=TEXT": the peer's user sends TEXT (a talk list code or typed words) to the opponent.
     */
    public static void start(String action, Context context) throws Exception {
        if (action.startsWith("talk=")) {
            socket.emit("talk", opponent, action.substring("talk=".length()));
            return;
        }
        if (socket != null) socket.close();
        socket = null;
        if (action.equals("leave")) return;
        host = pickedLast = false;
        sent = theirsSeen = 0;
        picks.clear();
        String version = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        Socket s = IO.socket(Screen.serverUrl);
        s.on("room", Peer::matched).on("find2", Peer::matched).on("hero", Peer::hero);
        // the opponent's deployment, skill flags and battle state each get the peer's own in turn
        s.on("mili", a -> answer(a, "mili", "000000999,000000999,000000999,000000999"));
        s.on("skil", a -> answer(a, "skil", String.join(",", Collections.nCopies(picks.size(), "[000]"))));
        s.on("sync", a -> {
            if (!a[0].equals("n")) answer(a, "sync", "[000],[000],[000],[000]:" + a[0].toString().split(":")[1] + ":0:[]:");
        });
        socket = s;
        s.connect();
        if (action.equals("join")) {
            // the friend waits until the app has its room number
            for (int i = 0; i < 100 && GameState.roomCode == null; i++) Thread.sleep(100);
            s.emit("room", "peer", version, "peer|stand-in", "join:" + GameState.roomCode);
        } else {
            s.emit("find2", "peer", version, "peer|stand-in");
        }
    }

    static void answer(Object[] a, String event, String mine) {
        if (!a[0].equals("a")) socket.emit(event, "peer", opponent, mine);
    }

    static synchronized void matched(Object... a) {
        if (a.length == 3) {
            host = a[0].equals("1");
            opponent = a[1].toString();
            if (host) pick(new ArrayList<>());
        }
    }

    /** "myBid,ids|oppBid,ids": the side with fewer heroes picks; on a tie, the one that picked last. */
    static synchronized void hero(Object... a) {
        String[] sides = a[0].toString().split("\\|");
        List<String> mine = Arrays.asList(sides[0].split(","));
        List<String> theirs = new ArrayList<>(Arrays.asList(sides[1].split(",")));
        if (theirs.size() - 1 > theirsSeen) pickedLast = false;
        theirsSeen = theirs.size() - 1;
        if (mine.size() - 1 < sent || mine.size() > 4) return;
        if (mine.size() < theirs.size() || mine.size() == theirs.size() && (mine.size() == 1 ? host : pickedLast)) {
            theirs.addAll(mine);
            pick(theirs);
        }
    }

    static void pick(List<String> taken) {
        List<String> free = new ArrayList<>();
        for (int id : GameState.heroIds) {
            if (!taken.contains("" + id) && !picks.contains("" + id)) free.add("" + id);
        }
        String id = free.get(random.nextInt(free.size()));
        picks.add(id);
        sent++;
        pickedLast = true;
        // a person takes a moment to choose
        Socket s = socket;
        later.schedule(() -> s.emit("hero", "peer", id, "0"), 300, TimeUnit.MILLISECONDS);
    }
}
