/*
 * Click handler for TutoActivity whose onClick returns without any effect, so taps on the view are
 * absorbed.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class TutoNoOpClickListenerA implements View.OnClickListener {

    final TutoActivity activity;

    TutoNoOpClickListenerA(TutoActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
    }
}
