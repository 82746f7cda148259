/*
 * Hands a rank list to RankActivity.instance.onRankLoaded with the flag false, the same call
 * RankListCallback makes.
 */
package com.caldedor.vs4.callback;

import com.caldedor.vs4.activity.RankActivity;

import java.util.List;
import java.util.Map;

final class RankListSyncCallback extends ResponseCallback {
    RankListSyncCallback() {
    }

    @Override
    public void onListResult(List list) {
        RankActivity.instance.onRankLoaded(list, false);
    }

    @Override
    public void onMapResult(Map map) {
    }
}
