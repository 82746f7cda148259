package com.caldedor.vs4.activity;

import android.view.View;

/**
 * Confirms the hero shown in the popup, then closes the popup.
 */
class PopupSelectClickListener implements View.OnClickListener {
    final HeroSelectActivityArcade activity;

    PopupSelectClickListener(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmSelection();
        activity.hidePopup();
    }
}
