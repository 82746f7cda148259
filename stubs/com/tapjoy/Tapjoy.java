// Stand-in for the Tapjoy ad SDK. Connecting succeeds (reported on the main thread, as the SDK
// does), but no ad network is reachable: placements get no content (see TJPlacement).
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tapjoy {
    public static void connect(Context context, String sdkKey, final TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectSuccess();
            }
        });
    }

    /** Names the user for rewards; no ad network here. */
    public static void setUserID(String id) {
    }

    /** Session tracking; nothing to track here. */
    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
