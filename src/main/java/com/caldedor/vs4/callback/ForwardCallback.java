/*
 * Logs each list reply and passes that same list to the ResultListener given at construction. Map
 * replies are dropped.
 */
package com.caldedor.vs4.callback;

import android.util.Log;

import java.util.List;
import java.util.Map;

final class ForwardCallback extends ResponseCallback {
    final ResultListener listener;

    ForwardCallback(ResultListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onListResult(List results) {
        Log.d("kkk", "" + results);
        listener.onResult(results);
    }

    @Override
    public void onMapResult(Map result) {
    }
}
