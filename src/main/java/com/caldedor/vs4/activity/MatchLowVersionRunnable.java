package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;

/**
 * Runs on the main thread: closes waiting, resets the match UI, shows the low-version message,
 * then offers the update.
 */
class MatchLowVersionRunnable implements Runnable {
    final MatchEventListener listener;

    MatchLowVersionRunnable(MatchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.hideRoomPop();
        listener.activity.hideGameDim();
        Toast toast = Toast.makeText(listener.activity, listener.activity.getResources().getString(R.string.sys_msg_lowver), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
        // Only the low-version case offers the update (the store page).
        listener.activity.showUpdateDialog();
    }
}
