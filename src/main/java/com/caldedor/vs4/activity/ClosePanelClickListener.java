/*
 * Click handler that removes the game dim overlay and hides the pause popup, and does nothing
 * else.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class ClosePanelClickListener implements View.OnClickListener {
    final GameActivity activity;

    ClosePanelClickListener(GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.hideGameDim();
        this.activity.pausePop.setVisibility(View.GONE);
    }
}
