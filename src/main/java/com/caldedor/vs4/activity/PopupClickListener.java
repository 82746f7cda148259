package com.caldedor.vs4.activity;

import android.view.View;

/**
 * A tap beside the hero popup closes it.
 */
class PopupClickListener implements View.OnClickListener {
    final HeroSelectActivityArcade activity;

    PopupClickListener(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hidePopup();
    }
}
