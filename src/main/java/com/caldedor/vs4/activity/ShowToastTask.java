/*
 * Runnable that shows the stored message as a toast on GameActivity.activeInstance, not on the
 * stored activity.
 */
package com.caldedor.vs4.activity;

import android.widget.Toast;

class ShowToastTask implements Runnable {
    final GameActivity activity;
    final boolean longDuration;
    final String message;

    ShowToastTask(GameActivity activity, boolean longDuration, String message) {
        this.activity = activity;
        this.longDuration = longDuration;
        this.message = message;
    }

    public void run() {
        // Toast duration 1 is LENGTH_LONG and 0 is LENGTH_SHORT.
        if (this.longDuration) {
            Toast.makeText(GameActivity.activeInstance, this.message, 1).show();
        } else {
            Toast.makeText(GameActivity.activeInstance, this.message, 0).show();
        }
    }
}
