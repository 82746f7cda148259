/*
 * Completion listener for the 200-bosuk continue purchase. It ignores the result value, marks the
 * activity ready and shows the hero list, reaching the activity through the click listener that
 * created it.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.callback.ResultListener;

/**
 * Async callback after continue purchase. Shows hero deployment list.
 */
class ContinuePurchaseCallback implements ResultListener {

    private final ContinuePurchaseClickListener parent;

    ContinuePurchaseCallback(ContinuePurchaseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.activity.isReady = true;
        parent.activity.showHeroList();
    }
}
