/*
 * Starts a match from a fake-user lookup, first hiding the match popup, so the context must be a
 * MainActivity. An empty list is only logged. Otherwise the first row fills the names and avatars
 * in GameState, autoPlay is switched on, HeroSelectActivity is launched and SocketClient.lastEvent
 * is set to "fs_nothing".
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caldedor.vs4.activity.HeroSelectActivity;
import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SocketClient;

import java.util.List;
import java.util.Map;

final class FakeUserLoginCallback extends ResponseCallback {
    final Context context;

    FakeUserLoginCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onListResult(List list) {
        ((MainActivity) context).hideMatchPop();
        if (list.size() == 0) {
            Log.d("kkk", "failed to get fake user.");
        } else {
            GameState.opponentName =
                    (String) ((Map) list.get(0)).get("statistics");

            GameState.myName = (String) ((Map) list.get(0)).get("grd");
            GameState.myAvatar = (String) ((Map) list.get(0)).get("my_grd");
            // Unlike the three casts above, "nation" becomes text through concatenation, so a
            // missing value turns into "null".
            GameState.opponentAvatar =
                    "" + ((Map) list.get(0)).get("nation");

            GameState.autoPlay = true;
            Intent intent = new Intent(context, HeroSelectActivity.class);
            context.startActivity(intent);
            SocketClient.lastEvent = "fs_nothing";
        }
    }

    @Override
    public void onMapResult(Map map) {
    }
}
