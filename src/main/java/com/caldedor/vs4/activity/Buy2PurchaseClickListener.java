/*
 * Handles a purchase tap for one item id. The player must be both registered and logged in, and
 * must hold at least 1500 bosuk. When both checks pass, it posts a purchase record to the server.
 * Otherwise it shows a bottom-centred toast that names the unmet condition.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;

class Buy2PurchaseClickListener implements View.OnClickListener {

    final Buy2Activity activity;
    final Context context;
    final int itemId;

    Buy2PurchaseClickListener(Buy2Activity activity, Context context, int itemId) {
        this.activity = activity;
        this.context = context;
        this.itemId = itemId;
    }

    /**
     * Registration and login are checked before the bosuk balance. An unregistered player
     * therefore always gets the register message, whatever their balance.
     */
    public void onClick(View view) {
        if (GameSettings.registered && GameSettings.loggedIn) {
            int bosuk = GameSettings.getBosuk(activity);
            // The threshold is inclusive: a balance of exactly 1500 posts the record, and 1499
            // shows the need-more-bosuk toast.
            if (bosuk >= 1500) {
                // The item id and the literals "1" and "1500" are sent as strings, and the
                // activity is passed as the last argument.
                ServerApi.postRecord(GameSettings.getUserId(context), itemId + "", "1", "1500", activity);
            } else {
                Toast toast = Toast.makeText(activity, activity.getString(R.string.sys_msg_need_more_bosuk), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                toast.show();
            }
        } else {
            Toast toast = Toast.makeText(activity, activity.getString(R.string.sys_msg_need_register), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            toast.show();
        }
    }
}
