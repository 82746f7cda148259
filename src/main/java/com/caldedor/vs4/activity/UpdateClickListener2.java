/*
 * Click handler whose only effect is hiding the hero popup.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class UpdateClickListener2 implements View.OnClickListener {
    final GameActivity activity;

    UpdateClickListener2(GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.hideHeroPopup();
    }
}
