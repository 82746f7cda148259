/*
 * Reads "result" and "money" from the first row of a list reply. A result of -1 shows a failure
 * toast. A result of 0 stores the amount as delayed money. Any other code adds the amount to the
 * balance and refreshes MainActivity's money label. The calling InfoActivity is then told the wait
 * is done.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.InfoActivity;
import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.settings.GameSettings;

import java.util.List;
import java.util.Map;

final class CouponUseCallback extends ResponseCallback {
    final Context context;

    CouponUseCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onListResult(List list) {
        int resultCode = 0;
        String str = "" + ((Map) list.get(0)).get("result");
        // Both fields are parsed before the code is checked, so each must be numeric even when the
        // coupon fails.
        int value = Integer.parseInt("" + ((Map) list.get(0)).get("money"));
        resultCode = Integer.parseInt(str);
        String msg = null;
        if (resultCode == -1) {
            msg = context.getString(R.string.sys_msg_coupon_fail);
        } else if (resultCode == 0) {
            msg = context.getString(R.string.sys_msg_coupon_delay);
            GameSettings.setDelayedMoney(value, context);
        } else {
            // For example, balance 1000, money 300 and result 1 give 1300 and a message of "300 "
            // followed by the coupon text.
            GameSettings.setMoney(
                    GameSettings.getMoney(context) + value,
                    context);
            MainActivity.instance.updateMoneyText();
            msg = value
                    + " "
                    + context.getString(R.string.sys_msg_coupon_use);
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        toast.show();
        ((InfoActivity) context).onWaitDone();
    }

    @Override
    public void onMapResult(Map map) {
    }
}
