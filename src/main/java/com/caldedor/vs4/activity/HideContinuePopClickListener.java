/*
 * Decline handler for the continue popup. It hides the popup and then shows the no-continue
 * result, the same fallback ContinuePurchaseClickListener uses when a purchase is not possible.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;

/**
 * Hides continue popup and shows the result.
 */
class HideContinuePopClickListener implements View.OnClickListener {

    private final GameActivity activity;

    HideContinuePopClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.findViewById(R.id.continue_pop).setVisibility(View.GONE);
        activity.showNoEndResult();
    }
}
