/*
 * Hands a rank list to RankActivity.instance.onRankLoaded with the flag true; every other rank
 * callback here passes false.
 */
package com.caldedor.vs4.callback;

import com.caldedor.vs4.activity.RankActivity;

import java.util.List;
import java.util.Map;

final class RankListAppendCallback extends ResponseCallback {
    RankListAppendCallback() {
    }

    @Override
    public void onListResult(List list) {
        RankActivity.instance.onRankLoaded(list, true);
    }

    @Override
    public void onMapResult(Map map) {
    }
}
