/*
 * Click handler that calls hideConfirmPop on the MainActivity it was built with, closing the
 * confirm popup.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class MainButtonFiveListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonFiveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideConfirmPop();
    }
}
