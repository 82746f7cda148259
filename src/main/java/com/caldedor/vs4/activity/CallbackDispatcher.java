package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;

import io.socket.client.Ack;

/**
 * Server results reach the online activity on the calling thread when an instance exists;
 * otherwise they are delivered once, 500 ms later.
 */
final class CallbackDispatcher implements Ack {
    @Override
    public void call(Object... callbackArgs) {
        if (HeroSelectActivityOnline.instance != null) {
            HeroSelectActivityOnline.onServerUpdate(callbackArgs);
        } else {
            // the activity is not up yet; retry shortly on the main thread
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedDispatchRunnable(this, callbackArgs), 500);
        }
    }
}
