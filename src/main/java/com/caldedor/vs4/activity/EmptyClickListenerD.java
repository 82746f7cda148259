/*
 * Click handler with an empty onClick body, so a click triggers no action here.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class EmptyClickListenerD implements View.OnClickListener {
    final GameActivity activity;

    EmptyClickListenerD(GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
