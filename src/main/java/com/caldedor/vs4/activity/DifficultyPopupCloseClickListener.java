/*
 * Click handler that closes the difficulty popup through StageSelectActivity.hideDifficultyPopup.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class DifficultyPopupCloseClickListener implements View.OnClickListener {

    final StageSelectActivity activity;

    DifficultyPopupCloseClickListener(StageSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        activity.hideDifficultyPopup();
    }
}
