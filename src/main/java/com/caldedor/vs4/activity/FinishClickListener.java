/*
 * Click handler that only finishes the given GameActivity, with no state reset or result reporting
 * before it.
 */
package com.caldedor.vs4.activity;

import android.view.View;

/**
 * Simple finish handler
 */
class FinishClickListener implements View.OnClickListener {

    private final GameActivity activity;

    FinishClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
