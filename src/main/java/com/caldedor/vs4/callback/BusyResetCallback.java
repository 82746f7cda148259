/*
 * Releases the ServerApi.purchasePending flag. List replies release it unconditionally, and map
 * replies release it only when the server message contains "matched: 1 ".
 */
package com.caldedor.vs4.callback;

import android.util.Log;

import java.util.List;
import java.util.Map;

final class BusyResetCallback extends ResponseCallback {
    @Override
    public void onListResult(List list) {
        ServerApi.purchasePending = false;

    }

    @Override
    public void onMapResult(Map map) {
        boolean success = true;
        // Any other message, such as one reporting zero matches, logs "can't find user." and keeps
        // the flag raised.
        if (((String) map.get("message")).indexOf("matched: 1 ") == -1) {
            success = false;
            Log.d("kkk", "can't find user.");
            return;
        }
        if (success)
            ServerApi.purchasePending = false;
    }
}
