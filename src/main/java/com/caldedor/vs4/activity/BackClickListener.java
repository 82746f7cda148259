/*
 * The arcade hero-select back button: a tap finishes HeroSelectActivityArcade, returning to the
 * screen beneath it in the task.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HeroSelectActivityArcade activity;

    BackClickListener(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
