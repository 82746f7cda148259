/*
 * Writes every list reply to the debug log under tag "kkk" and ignores map replies.
 */
package com.caldedor.vs4.callback;

import android.util.Log;

import java.util.List;
import java.util.Map;

final class LogCallback extends ResponseCallback {
    @Override
    public void onListResult(List list) {
        Log.d("kkk", "" + list);
    }

    @Override
    public void onMapResult(Map map) {
    }
}
