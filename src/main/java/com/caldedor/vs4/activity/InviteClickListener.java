/*
 * Gates the friend invite button. Players who are logged out or unregistered get a register toast,
 * and players who GameSettings reports as having invited today get a once-a-day toast. Only the
 * rest reach the activity's name input; both toasts are long and shown at the bottom centre.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;

class InviteClickListener implements View.OnClickListener {
    final BuyListAdapter owner;

    InviteClickListener(BuyListAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(GameSettings.loggedIn && GameSettings.registered) {
            // The daily check runs only after the login and registration check has passed.
            if (GameSettings.hasInvitedToday(owner.activity)) {
                Toast t = Toast.makeText(owner.activity, owner.activity.getString(R.string.sys_msg_todayinvite), Toast.LENGTH_LONG);
                t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                t.show();
            } else {
                owner.activity.showNameInput();
            }
        } else {
            Toast t = Toast.makeText(owner.activity, owner.activity.getString(R.string.sys_msg_need_register), Toast.LENGTH_LONG);
            t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            t.show();
        }
    }
}
