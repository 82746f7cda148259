/*
 * Handles a yes-or-no list reply, clearing changeNicknamePending first. An empty list or a first
 * element other than 1 shows the unknown-error toast. A 1 stores the id given at construction as
 * the tag and reloads the user through ServerApi.selectUser. The wait popup is hidden in both
 * cases, and map replies only clear the flag.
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

final class UnknownErrorCallback extends ResponseCallback {
    final Context context;
    final String id;

    UnknownErrorCallback(Context context, String id) {
        super();
        this.context = context;
        this.id = id;
    }

    @Override
    public void onListResult(List list) {
        ServerApi.changeNicknamePending = false;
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

            // The tag must be stored before the call below, because selectUser receives it by
            // reading GameSettings.getTag back.
            GameSettings.setTag(id, context);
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
