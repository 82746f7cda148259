/*
 * Runnable that shows the wait popup and starts an endless rotation on the loading image, with no
 * flag check.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.caldedor.vs4.R;

class ShowLoadingSpinnerTask2 implements Runnable {
    final GameActivity activity;

    ShowLoadingSpinnerTask2(GameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.findViewById(R.id.wait_pop).setVisibility(View.VISIBLE);
        // Rotates 0 to 720 degrees about the view's centre every 1000 ms at constant speed,
        // looping forever (count -1, restart mode).
        RotateAnimation r = new RotateAnimation(0.0f, 720.0f, 1, 0.5f, 1, 0.5f);
        r.setInterpolator(new LinearInterpolator());
        r.setRepeatCount(-1);
        r.setRepeatMode(1);
        r.setDuration(1000);
        this.activity.findViewById(R.id.pop_loading).startAnimation(r);
    }
}
