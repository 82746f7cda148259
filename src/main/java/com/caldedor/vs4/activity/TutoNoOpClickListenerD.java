/*
 * Click handler for TutoActivity whose onClick returns without any effect, so taps on the view are
 * absorbed.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class TutoNoOpClickListenerD implements View.OnClickListener {

    final TutoActivity activity;

    TutoNoOpClickListenerD(TutoActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
    }
}
