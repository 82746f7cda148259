/*
 * Click handler that finishes the given GameActivity, after which Android runs the usual pause,
 * stop and destroy lifecycle.
 */
package com.caldedor.vs4.activity;

import android.view.View;

/**
 * Finishes the activity.
 */
class CloseClickListener implements View.OnClickListener {

    private final GameActivity activity;

    CloseClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
