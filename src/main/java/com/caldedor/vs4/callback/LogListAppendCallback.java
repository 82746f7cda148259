/*
 * Hands a server log list to LogActivity.instance.onLogsLoaded with the flag true; LogListCallback
 * passes the same list with false.
 */
package com.caldedor.vs4.callback;

import com.caldedor.vs4.activity.LogActivity;

import java.util.List;
import java.util.Map;

final class LogListAppendCallback extends ResponseCallback {
    LogListAppendCallback() {
    }

    @Override
    public void onListResult(List list) {
        LogActivity.instance.onLogsLoaded(list, true);
    }

    @Override
    public void onMapResult(Map map) {
    }
}
