package com.caldedor.vs4.callback;

import android.content.Context;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;

import java.util.List;
import java.util.Map;

/**
 * Handles the reply to a user registration.
 */
final class RegisterCallback extends ResponseCallback {
    final Context context;
    final String nickname;
    final String userId;

    RegisterCallback(Context context, String nickname, String userId) {
        this.context = context;
        this.nickname = nickname;
        this.userId = userId;
    }

    @Override
    public void onMapResult(Map map) {
        // An error reply shows the error toast and ends the flow: the nickname is not
        // saved, the user is not selected and the completion toast does not show.
        if (map.containsKey("err")) {
            Toast alert = Toast.makeText(this.context, this.context.getString(R.string.sys_msg_err_when_register), 1);
            alert.setGravity(81, 0, 0);
            alert.show();
            return;
        }
        GameSettings.setNickname(this.nickname, this.context);
        ServerApi.selectUser(this.userId, this.nickname, this.context);
        Toast done = Toast.makeText(this.context, this.context.getString(R.string.sys_msg_register_complete), 1);
        done.setGravity(81, 0, 0);
        done.show();
        ServerApi.setNationLang(this.nickname, "" + GameSettings.getNation(this.context), "" + GameSettings.getLang(this.context), this.context);
    }

    @Override
    public void onListResult(List list) {
    }
}
