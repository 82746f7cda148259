/*
 * Click handler that calls openLog on the MainActivity it was built with whenever its view is
 * clicked.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class MainButtonTwoListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonTwoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openLog();
    }
}
