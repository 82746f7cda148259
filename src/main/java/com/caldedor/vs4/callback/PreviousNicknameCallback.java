/*
 * Handles a reply that may carry an earlier nickname. With no rows it opens MainActivity's name
 * input and stops. Otherwise it stores the first row's nickname in GameSettings, shows a toast and
 * refreshes the money text. It then asks ServerApi.selectUserCam for that user with the flag false
 * and clears ServerApi.changeTagPending.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.settings.GameSettings;

import java.util.List;
import java.util.Map;

final class PreviousNicknameCallback extends ResponseCallback {
    final Context context;

    PreviousNicknameCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onListResult(List list) {
        String pastNick;
        if (list.size() == 0) {
            Log.d("kkk", "no previous nickname");
            MainActivity.instance.showNameInput();
            return;
        }
        // Only the first row is used, and its "nickname" value is cast to String.
        Map mapData = (Map) list.get(0);
        pastNick = (String) mapData.get("nickname");
        Log.d("kkk", "use previous nickname - " + pastNick);
        GameSettings.setNickname(pastNick, this.context);
        Toast msg = Toast.makeText(this.context, this.context.getString(R.string.sys_msg_bring_nick), 1);
        msg.setGravity(81, 0, 0);
        msg.show();
        MainActivity.instance.updateMoneyText();
        ServerApi.selectUserCam(GameSettings.getDeviceId(this.context), pastNick, false, this.context);
        // The flag is cleared as soon as the request is sent, not when it replies.
        ServerApi.changeTagPending = false;
    }

    @Override
    public void onMapResult(Map map) {
    }
}
