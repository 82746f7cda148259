/*
 * Click handler that calls showMilitaryPop on the MainActivity it was built with whenever its view
 * is clicked.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class MainButtonSixListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonSixListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMilitaryPop();
    }
}
