/*
 * Click handler that swaps the pause popup for the confirm popup, hiding one with GONE and showing
 * the other.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class SwitchPanelClickListener implements View.OnClickListener {
    final GameActivity activity;

    SwitchPanelClickListener(GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.pausePop.setVisibility(View.GONE);
        this.activity.confirmPop.setVisibility(View.VISIBLE);
    }
}
