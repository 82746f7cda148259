/*
 * Click handler that calls showHeroListPop on the MainActivity it was built with whenever its view
 * is clicked.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class MainButtonFourListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonFourListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showHeroListPop();
    }
}
