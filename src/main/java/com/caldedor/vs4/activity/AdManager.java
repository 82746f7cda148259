package com.caldedor.vs4.activity;

import android.content.Context;

import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

/**
 * The app's ads, created once by UnityAdActivity: connects Tapjoy and, once connected, offers its
 * rewarded video. Each placement's listener runs its callback when the content shows.
 */
public class AdManager {

    TJPlacement videoPlacement;
    ActionCallback callback;

    TJPlacement campaignPlacement;
    ActionCallback campaignCallback;

    void init(Context context) {
        // The app gives no Tapjoy SDK key: it connects with an empty one.
        Tapjoy.connect(context, "", new TapjoyConnectListener(this, context));
    }

    void initTapjoyVideoAd(Context context) {
        videoPlacement = new TJPlacement(context, "video", new RewardPlacementListener(this, context));
    }

    /**
     * Requests the rewarded video. False while Tapjoy is not connected.
     */
    boolean showVideoAd(Context context, ActionCallback callback) {
        if (videoPlacement == null) {
            return false;
        }
        this.callback = callback;
        videoPlacement.requestContent();
        return true;
    }
}
