/*
 * Click handler whose onClick is empty, so a click on its view changes nothing.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final GameActivity activity;

    EmptyClickListener(GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
