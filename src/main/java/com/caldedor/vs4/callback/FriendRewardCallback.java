/*
 * Handles the server's reply to a friend-reward request by reading the first list element as a
 * status code. Each of "-2", "-1" and "0" shows its own toast. Any other value counts as success:
 * it shows the reward toast, marks the reward as taken in GameSettings, adds 1000 money and
 * refreshes Buy2Activity if an instance is set.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.Buy2Activity;
import com.caldedor.vs4.settings.GameSettings;

import java.util.List;
import java.util.Map;

final class FriendRewardCallback extends ResponseCallback {
    final Context context;

    FriendRewardCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onListResult(List list) {
        // Only the first element is read, and the status is compared as text, so a value such as "
        // -1" or "-01" falls through to the success branch.
        String status = list.get(0).toString();
        if (status.equals("-2")) {
            Toast alert = Toast.makeText(this.context, this.context.getString(R.string.sys_msg_need_friendwar), 1);
            alert.setGravity(81, 0, 0);
            alert.show();
        } else if (status.equals("-1")) {
            Toast alert = Toast.makeText(this.context, this.context.getString(R.string.sys_msg_already_recommanded), 1);
            alert.setGravity(81, 0, 0);
            alert.show();
        } else if (status.equals("0")) {
            Toast alert = Toast.makeText(this.context, this.context.getString(R.string.sys_msg_not_exist_nick), 1);
            alert.setGravity(81, 0, 0);
            alert.show();
        } else {
            Toast alert = Toast.makeText(this.context, this.context.getString(R.string.sys_msg_reward_forfriend), 1);
            alert.setGravity(81, 0, 0);
            alert.show();
            GameSettings.setFriendRewarded(this.context);
            // The reward is added to the stored total, e.g. 2500 becomes 3500.
            GameSettings.setMoney(GameSettings.getMoney(this.context) + 1000, this.context);
            if (Buy2Activity.instance != null) {
                Buy2Activity.instance.refresh();
            }
        }
    }

    @Override
    public void onMapResult(Map map) {
    }
}
