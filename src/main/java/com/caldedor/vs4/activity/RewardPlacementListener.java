/*
 * Receives Tapjoy callbacks for the owner's video placement. When content is ready it shows the
 * video, runs and clears the owner's pending callback, and records in GameSettings that an ad was
 * watched. A failed request becomes a long toast with the error text; other events are only
 * logged.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

/**
 * Tapjoy listener that shows the video placement once its content is ready.
 */
class RewardPlacementListener implements TJPlacementListener {

    private final AdManager owner;
    private final Context context;

    RewardPlacementListener(AdManager owner, Context ctx) {
        this.owner = owner;
        this.context = ctx;
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        Log.d("kkk", "tj onRequestSuccess");
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        Log.d("kkk", "tj onRequestFailure: " + tjError);
        // Unlike the campaign listener, this toast is not wrapped in a try/catch, so an exception
        // here propagates into the SDK callback.
        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.sys_msg_adv_recv_err) + " " + tjError, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        Log.d("kkk", "tj onContentReady");
        // Uses videoPlacement and callback, which are separate from the campaign fields
        // AdPlacementListener uses, so the two placements do not share a pending callback.
        owner.videoPlacement.showContent();

        if (owner.callback != null) {
            owner.callback.execute();
        }
        // Cleared after use, so a repeated content-ready event cannot run the callback twice.
        owner.callback = null;
        // The watched flag is saved right after showContent is requested, not when the video ends
        // or is dismissed; onContentDismiss only logs.
        GameSettings.setAdWatched(true, context);
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        Log.d("kkk", "tj onContentShow");
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        Log.d("kkk", "tj onContentDismiss");
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
        Log.d("kkk", "tj onPurchaseRequest");
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
        Log.d("kkk", "tj onRewardRequest");
    }
}
