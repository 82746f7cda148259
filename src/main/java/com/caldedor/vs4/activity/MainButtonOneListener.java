/*
 * Click handler that calls showTodayQuest on the MainActivity it was built with whenever its view
 * is clicked.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class MainButtonOneListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonOneListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showTodayQuest();
    }
}
