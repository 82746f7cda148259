/*
 * Answers the matching request's acknowledgement by its first value: "low", "ing", "number" and
 * "end" each post a matching UI task, and any other value starts an online match. The match case
 * fills GameState and resets the online hero select session before MatchStartRunnable opens the
 * next screen.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.socket.client.Ack;
import com.caldedor.vs4.render.GameState;

class MatchEventListener implements Ack {
    final MainActivity activity;

    MatchEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... result) {
        // result[0] picks the case; result[1] and result[2] are read only in the "number" and
        // match cases.
        Log.d("kkk", "ok somebody come in. " + result[0]);
        if (result[0].toString().equals("low")) {
            Runnable r = new MatchLowVersionRunnable(this);
            // Ack calls come from the socket client, so each UI step is posted to the main looper,
            // where Android views must be touched.
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        } else if (result[0].toString().equals("ing")) {
            Runnable r = new MatchAlreadyPlayingRunnable(this);
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        } else if (result[0].toString().equals("number")) {
            // For "number", result[1] is the room number.
            GameState.roomCode = result[1]+"";
            String roomNumber = result[1]+"";
            Runnable r = new RoomNumberRunnable(this, roomNumber);
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        } else if (result[0].toString().equals("end")) {
            Runnable r = new HideFriendPopRunnable(this);
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        } else {
            // Any other first value counts as a match: "1" makes this side host and anything else
            // guest, while result[1] and result[2] give the opponent id and record string.
            // Example: ("0", id, rec) starts as guest.
            boolean b = result[0].toString().equals("1");

            GameState.opponentId = result[1].toString();
            GameState.recordString = result[2].toString();
            GameState.stageType = 6;
            GameState.mapLevel = 2;
            GameState.resetState();
            GameState.autoPlay = true;
            GameState.localIsHost = b;
            GameState.isOnline = true;
            // The session reset runs on the calling thread, before the start task is posted.
            HeroSelectActivityOnline.resetSession();
            Runnable r = new MatchStartRunnable(this);
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        }
    }
}
