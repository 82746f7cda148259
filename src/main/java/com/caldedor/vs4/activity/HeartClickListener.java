/*
 * Handles the buy button of a heart row: players who are both logged in and registered get the
 * activity's purchase confirmation for the row's product, and everyone else gets a long toast at
 * the bottom asking them to register.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;

class HeartClickListener implements View.OnClickListener {
    final HeartAdapter owner;
    final ShopProduct item;

    HeartClickListener(HeartAdapter owner, ShopProduct item){
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(GameSettings.loggedIn && GameSettings.registered) {
            // No unit is passed and the trailing index is 0; the kind argument is 2, where the
            // skin purchase passes 1.
            owner.activity.showHeroConfirm(null, item.entry.price, 2, item.label, 0, owner.context);
        } else {
            Toast t = Toast.makeText(owner.activity, owner.activity.getString(R.string.sys_msg_need_register), Toast.LENGTH_LONG);
            t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            t.show();
        }
    }
}
