/*
 * Click handler for TutoActivity whose onClick returns without any effect, so taps on the view are
 * absorbed.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class TutoNoOpClickListenerB implements View.OnClickListener {

    final TutoActivity activity;

    TutoNoOpClickListenerB(TutoActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
    }
}
