/*
 * Handles the reply to a nickname lookup, where an empty list means the name is free. A free name
 * on an InfoActivity context calls showConfirm(0). On any other context it goes straight to
 * ServerApi.insertUser with the device id and nickname. A non-empty list shows the name-in-use
 * toast.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.InfoActivity;
import com.caldedor.vs4.settings.GameSettings;

import java.util.List;
import java.util.Map;

final class NicknameAvailableCallback extends ResponseCallback {
    final Context context;
    final String nickname;

    NicknameAvailableCallback(String nickname, Context context) {
        this.nickname = nickname;
        this.context = context;
    }

    @Override
    public void onListResult(List list) {
        // Any returned row, whatever it holds, counts as the name being taken.
        if (list.size() == 0) {
            Log.d("kkk", "ok available. - " + this.nickname);
            if (this.context instanceof InfoActivity) {
                ((InfoActivity) this.context).showConfirm(0);
            } else {
                ServerApi.insertUser(GameSettings.getDeviceId(this.context), this.nickname, this.context);
            }
        } else {
            Toast alert = Toast.makeText(this.context, this.context.getString(R.string.sys_msg_already_inuse), 1);
            alert.setGravity(81, 0, 0);
            alert.show();
        }
    }

    @Override
    public void onMapResult(Map map) {
    }
}
