package com.caldedor.vs4.activity;

import android.view.View;

/**
 * Back button inside the stage popup; it hides the popup and keeps the activity.
 */
class StageSelectBackClickListener2 implements View.OnClickListener {

    final StageSelectActivity activity;

    StageSelectBackClickListener2(StageSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        activity.hideStagePopup();
    }
}
