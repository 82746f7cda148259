package com.caldedor.vs4.callback;

import java.util.List;
import java.util.Map;

/**
 * Response handler whose list and map methods both do nothing, so every reply is ignored.
 */
final class NoOpCallback extends ResponseCallback {
    @Override
    public void onListResult(List list) {
    }

    @Override
    public void onMapResult(Map map) {
    }
}
