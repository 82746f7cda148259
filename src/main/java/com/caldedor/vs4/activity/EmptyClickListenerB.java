/*
 * Click handler with an empty onClick, so clicking its view has no effect at all.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class EmptyClickListenerB implements View.OnClickListener {
    final GameActivity activity;

    EmptyClickListenerB(GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
