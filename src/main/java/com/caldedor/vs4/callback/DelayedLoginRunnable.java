/*
 * When run, passes the device id and user key stored in GameSettings to ServerApi.selectUser,
 * which requests the user again for the held context.
 */
package com.caldedor.vs4.callback;

import android.content.Context;

import com.caldedor.vs4.settings.GameSettings;

final class DelayedLoginRunnable implements Runnable {
    final Context context;

    DelayedLoginRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ServerApi.selectUser(GameSettings.getDeviceId(this.context), GameSettings.getUserKey(this.context), this.context);
    }
}
