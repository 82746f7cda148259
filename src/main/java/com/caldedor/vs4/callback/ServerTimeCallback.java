/*
 * Logs the whole reply, then takes the "time" value from the first row as text and passes it with
 * the context to GameState.saveReplay.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4.render.GameState;

import java.util.List;
import java.util.Map;

final class ServerTimeCallback extends ResponseCallback {
    final Context context;

    ServerTimeCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onListResult(List list) {
        StringBuilder logText = new StringBuilder().append("").append(list);
        String tag = "kkk";
        Log.d(tag, logText.toString());
        // A missing time becomes the text "null" through the string append.
        String time = new StringBuilder().append("").append(((Map) list.get(0)).get("time")).toString();
        GameState.saveReplay(this.context, time);
    }

    @Override
    public void onMapResult(Map map) {
    }
}
