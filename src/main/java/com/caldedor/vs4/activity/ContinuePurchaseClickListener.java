/*
 * Handles the continue button. It rejects users without a logged-in account, or with fewer than
 * 200 bosuk, and falls back to the no-continue result. Otherwise it posts a -200 profile change
 * whose completion reopens hero selection through ContinuePurchaseCallback. Every path hides the
 * continue popup.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;

/**
 * Continue button on continue popup.
 * Spends 200 bosuk via purchase API.
 */
class ContinuePurchaseClickListener implements View.OnClickListener {

    /**
     * Package-visible so that ContinuePurchaseCallback can reach the activity.
     */
    final GameActivity activity;

    ContinuePurchaseClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!GameSettings.hasAccount || !GameSettings.isLoggedIn) {
            Toast toast = Toast.makeText(GameActivity.activeInstance, activity.getString(R.string.sys_msg_need_register), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            activity.findViewById(R.id.continue_pop).setVisibility(View.GONE);
            activity.showNoEndResult();
            return;
        }

        // The threshold is inclusive: a balance of 200 proceeds, while 199 is declined.
        if (GameSettings.getBosuk(GameActivity.activeInstance) < 200) {
            Toast toast = Toast.makeText(GameActivity.activeInstance, activity.getString(R.string.sys_msg_need_more_bosuk), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            activity.findViewById(R.id.continue_pop).setVisibility(View.GONE);
            activity.showNoEndResult();
        } else {
            // The count rises when the request is sent, before any server reply arrives.
            activity.continueCount++;
            ServerApi.postProfileWithCallback(
                    GameSettings.getUserId(GameActivity.activeInstance),
                    "-200", null,
                    new ContinuePurchaseCallback(this),
                    GameActivity.activeInstance);
            // The popup is hidden right after posting, without waiting for the callback.
            activity.findViewById(R.id.continue_pop).setVisibility(View.GONE);
        }
    }
}
