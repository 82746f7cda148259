/*
 * Receives Tapjoy callbacks for the owner's campaign placement. When content is ready it shows
 * that placement and runs the owner's pending callback once. A failed request becomes a long toast
 * that carries the error text, and a dismissal brings back the intro message on the current
 * GameActivity. Other events are only logged.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

/**
 * Tapjoy ad placement listener. Shows content when ready, displays intro message on dismiss.
 */
class AdPlacementListener implements TJPlacementListener {

    private final AdManager owner;
    private final Context context;

    AdPlacementListener(AdManager owner, Context ctx) {
        this.owner = owner;
        this.context = ctx;
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        Log.d("kkk", "tj onRequestSuccess");
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        // Any exception while building or showing the toast is printed and swallowed, so a failure
        // report does not propagate back into the Tapjoy callback.
        try {
            Log.d("kkk", "tj onRequestFailure: " + tjError);
            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.sys_msg_adv_recv_err) + " " + tjError, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        Log.d("kkk", "tj onContentReady");
        // showContent is called before the pending callback runs, so the callback runs with the ad
        // already asked to display.
        owner.campaignPlacement.showContent();

        if (owner.campaignCallback != null) {
            owner.campaignCallback.execute();
        }
        // Cleared so that the callback runs at most once per request.
        owner.campaignCallback = null;
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        Log.d("kkk", "tj onContentShow");
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        Log.d("kkk", "tj onContentDismiss");
        // Relies on the static GameActivity.activeInstance being set, since it is dereferenced
        // without a null check.
        GameActivity.activeInstance.showIntroMsg();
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
