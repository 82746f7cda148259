/*
 * A map reply's "heart" Integer overwrites the GameState rage value and clears
 * ServerApi.heartPending. List replies leave that flag set.
 */
package com.caldedor.vs4.callback;

import com.caldedor.vs4.render.GameState;

import java.util.List;
import java.util.Map;

final class HeartUpdateCallback extends ResponseCallback {
    @Override
    public void onListResult(List list) {
    }

    @Override
    public void onMapResult(Map map) {
        GameState.setRageRaw(((Integer) map.get("heart")).intValue());
        ServerApi.heartPending = false;
    }
}
