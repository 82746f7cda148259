/*
 * Handles a purchase confirm click with three outcomes, each ending in hideConfirmPop: an
 * unregistered or offline user gets the need-register toast, a user whose getBosuk is under 200
 * gets the need-more toast, and anyone else posts a "-200" profile update and starts the game.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;

class PurchaseClickListener implements View.OnClickListener {
    final MainActivity activity;

    PurchaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (GameSettings.registered && GameSettings.networkReady) {
            // The threshold is inclusive: a value of 200 proceeds, while 199 gets the toast and
            // nothing is posted.
            if (GameSettings.getBosuk(MainActivity.context) < 200) {
                Toast toast = Toast.makeText(MainActivity.context, activity.getString(R.string.sys_msg_need_more_bosuk), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                activity.hideConfirmPop();
            } else {
                // postProfile gets a null third argument and startGame runs right after it,
                // without waiting on the post.
                ServerApi.postProfile(GameSettings.getUserKey(MainActivity.context), "-200", null, MainActivity.context);
                activity.startGame();
                activity.hideConfirmPop();
            }
        } else {
            Toast toast = Toast.makeText(MainActivity.context, activity.getString(R.string.sys_msg_need_register), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            activity.hideConfirmPop();
        }
    }
}
