/*
 * Handles a yes-or-no list reply, clearing ServerApi.changeNicknamePending first. A first element
 * of 1 reloads the user through ServerApi.selectUser with the stored device id and tag. Anything
 * else shows an unknown-error toast. The calling InfoActivity's wait popup is hidden afterwards,
 * and a map reply only clears the flag.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.InfoActivity;
import com.caldedor.vs4.settings.GameSettings;

import java.util.List;
import java.util.Map;

final class ServerResultCallback extends ResponseCallback {
    final Context context;

    ServerResultCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onListResult(List list) {
        ServerApi.changeNicknamePending = false;
        // An empty list counts as "0", so it takes the error branch.
        String result =
                list.size() == 0 ? "0" : "" + list.get(0);
        boolean isAvailable = Integer.parseInt(result) == 1;
        if (!isAvailable) {
            Toast toast =
                    Toast.makeText(
                            context,
                            context.getString(R.string.sys_msg_unknown_error),
                            Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0,
                    0);
            toast.show();
        } else {
            ServerApi
                    .selectUser(GameSettings.getDeviceId(context),
                            GameSettings.getTag(context), context);
        }
        ((InfoActivity) context).hideWaitPopup();
    }

    @Override
    public void onMapResult(Map map) {
        ServerApi.changeNicknamePending = false;
    }
}
