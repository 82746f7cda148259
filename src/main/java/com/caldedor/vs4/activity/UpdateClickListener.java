/*
 * Click handler that hides the hero popup and does nothing else.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final GameActivity activity;

    UpdateClickListener(GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.hideHeroPopup();
    }
}
