/*
 * Click handler that, like MainButtonFiveListener, calls hideConfirmPop on the MainActivity it was
 * built with.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class MainButtonThreeListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonThreeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideConfirmPop();
    }
}
