/*
 * Reply handler for the room search that StartMatchTask sends. It reads the first argument as a
 * status. Depending on that status it reports a failure, schedules the fallback start, or fills
 * GameState for an online match. View work is posted to the main looper as a task rather than done
 * inside call.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.socket.client.Ack;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.render.GameRenderer;

class MatchResultListener implements Ack {
  final StartMatchTask parent;

  MatchResultListener(StartMatchTask parent) {
    this.parent = parent;
  }

  @Override
  public void call(Object... args) {
    boolean first = false;
    // Both low and ing reset lastEvent to fs_nothing. Any reply other than low, ing or a is taken
    // as a found opponent, which needs at least three arguments.
    if (args[0].toString().equals("low")) {
      SocketClient.lastEvent = "fs_nothing";
      LowVersionTask task = new LowVersionTask(this);
      new Handler(Looper.getMainLooper()).post(task);
    } else if (args[0].toString().equals("ing")) {
      SocketClient.lastEvent = "fs_nothing";
      MatchAlreadyPlayingTask task = new MatchAlreadyPlayingTask(this);
      new Handler(Looper.getMainLooper()).post(task);
    } else if (args[0].toString().equals("a")) {
      // search acknowledged; schedule the fallback start unless in developer mode
      SocketClient.lastEvent = "fs_finding_ack";
      // FakeStartTask reads this flag: a cancel finds it false, the fallback below sets it first.
      parent.activity.matchPending = false;
      if (!parent.activity.developerMode) {
        // The fallback delay is random, between 5000 and 14999 ms.
        parent.activity.mainHandler.postDelayed(parent.activity.retryMatchRunnable, GameRenderer.getRandom().nextInt(10000) + 5000);
      }
    } else {
      // opponent found: args are (first player flag, opponent id, opponent name)
      SocketClient.lastEvent = "fs_nothing";
      // Only a first argument of 1 makes the local side host; anything else leaves it false.
      boolean isFirst = args[0].toString().equals("1") ? true : first;
      GameState.opponentId = args[1].toString();
      GameState.opponentName = args[2].toString();
      GameState.recordString = args[2].toString();
      GameState.stageType = 6;
      Log.d("kkk", GameState.opponentId);
      Log.d("kkk", GameState.opponentName);
      GameState.mapLevel = 2;
      GameState.resetState();
      // isOnline and localIsHost are set after resetState, so the reset cannot overwrite them.
      GameState.isOnline = true;
      GameState.localIsHost = isFirst;
      HeroSelectActivityOnline.resetSession();
      OpenHeroSelectTask task = new OpenHeroSelectTask(this);
      new Handler(Looper.getMainLooper()).post(task);
    }
  }
}
