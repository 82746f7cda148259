/*
 * Runnable that hides the military popup by setting its visibility to GONE, which also removes it
 * from layout.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;

class HideMilitaryPopTask implements Runnable {
    final GameActivity activity;

    HideMilitaryPopTask(GameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.findViewById(R.id.military_pop).setVisibility(View.GONE);
    }
}
