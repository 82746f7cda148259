/*
 * Hands a server log list to LogActivity.instance.onLogsLoaded with the flag false, where
 * LogListAppendCallback passes true.
 */
package com.caldedor.vs4.callback;

import com.caldedor.vs4.activity.LogActivity;

import java.util.List;
import java.util.Map;

final class LogListCallback extends ResponseCallback {
    LogListCallback() {
    }

    @Override
    public void onListResult(List list) {
        LogActivity.instance.onLogsLoaded(list, false);
    }

    @Override
    public void onMapResult(Map map) {
    }
}
