/*
 * Handles the buy button of a bosuk row. For players who are both logged in and registered, it
 * passes the matching bosukSkus entry and the shop activity to
 * MainActivity.instance.postToUiThread. Everyone else gets a long register toast at the bottom.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;

/**
 * Buy button of a bosuk row. index is one-based, so index 1 buys bosukSkus[0] and index 0 would
 * throw.
 */
class SlotClickListener implements View.OnClickListener {
    final BuyListAdapter owner;
    final int index;

    SlotClickListener(BuyListAdapter owner, int index){
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if(GameSettings.loggedIn && GameSettings.registered) {
            // Besides index 0, any index above bosukSkus.length also throws
            // ArrayIndexOutOfBoundsException.
            MainActivity.instance.postToUiThread(GameSettings.bosukSkus[index - 1], owner.activity);
        } else {
            Toast t = Toast.makeText(owner.activity, owner.activity.getString(R.string.sys_msg_need_register), Toast.LENGTH_LONG);
            t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            t.show();
        }
    }
}
