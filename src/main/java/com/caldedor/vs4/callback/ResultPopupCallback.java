/*
 * Chooses which result message a GameActivity shows from the server's reply. An empty list or a
 * first element other than 0 selects msg_in_result_pop_dislose. Exactly 0 selects
 * msg_in_result_pop_diswin.
 */
package com.caldedor.vs4.callback;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;

import java.util.List;
import java.util.Map;

final class ResultPopupCallback extends ResponseCallback {
    final Context context;

    ResultPopupCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onListResult(List list) {
        int resId;
        // The size check runs first, so an empty list never reaches the parse; a non-numeric first
        // element throws from parseInt.
        if (list.size() <= 0 || Integer.parseInt(list.get(0).toString()) != 0) {
            resId = R.id.msg_in_result_pop_dislose;
        } else {
            resId = R.id.msg_in_result_pop_diswin;
        }
        // A context that is not a GameActivity gets no message.
        if (this.context instanceof GameActivity) {
            ((GameActivity) this.context).showTimerMsg(resId);
        }
    }

    @Override
    public void onMapResult(Map map) {
    }
}
