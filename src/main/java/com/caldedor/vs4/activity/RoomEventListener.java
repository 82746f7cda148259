/*
 * Answers the room join acknowledgement by its first value: "low", "ing", "notfound" and
 * "room_ing" each post a task that closes the waiting UI with a message, and any other value
 * starts an online match. The match case fills GameState and resets the online hero select session
 * before RoomStartMatchRunnable opens the next screen.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;

import io.socket.client.Ack;
import com.caldedor.vs4.render.GameState;

class RoomEventListener implements Ack {
    final MainActivity activity;

    RoomEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... result) {
        // Ack calls come from the socket client, so every UI step is posted to the main looper
        // rather than run here.
        if (result[0].toString().equals("low")) {
            Runnable r = new RoomLowVersionRunnable(this);
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        } else if (result[0].toString().equals("ing")) {
            Runnable r = new RoomAlreadyPlayingRunnable(this);
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        } else if (result[0].toString().equals("notfound")) {
            Runnable r = new RoomNotFoundRunnable(this);
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        } else if (result[0].toString().equals("room_ing")) {
            Runnable r = new RoomFullRunnable(this);
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        } else {
            // As in MatchEventListener, "1" makes this side host and anything else guest;
            // result[1] and result[2] give the opponent id and record string.
            boolean b = result[0].toString().equals("1");
            GameState.opponentId = result[1].toString();
            GameState.recordString = result[2].toString();
            GameState.stageType = 6;
            GameState.mapLevel = 2;
            GameState.resetState();
            GameState.autoPlay = true;
            GameState.localIsHost = b;
            GameState.isOnline = true;
            HeroSelectActivityOnline.resetSession();
            Runnable r = new RoomStartMatchRunnable(this);
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        }
    }
}
