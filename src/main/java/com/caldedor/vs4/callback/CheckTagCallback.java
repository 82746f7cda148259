/*
 * Handles a yes-or-no list reply to a tag check. If the first element is not 1, a long toast
 * reports the failure. If it is 1, the tag goes either to ServerApi.fetchNickname (when signed
 * out) or to GameSettings and ServerApi.selectUserCam (when signed in). The wait popup is hidden
 * at the end, so the context must be an InfoActivity.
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

final class CheckTagCallback extends ResponseCallback {
    final Context context;
    final String tag;

    CheckTagCallback(Context context, String tag) {
        super();
        this.context = context;
        this.tag = tag;
    }

    @Override
    public void onListResult(List list) {
        ServerApi.changeTagPending = false;
        // An empty list reads as "0", meaning unavailable. A first element of 1 or "1" both become
        // "1" through string concatenation.
        String result =
                list.size() == 0 ? "0" : "" + list.get(0);
        boolean isAvailable = Integer.parseInt(result) == 1;
        if (!isAvailable) {
            Toast toast =
                    Toast.makeText(
                            context,
                            context
                                    .getString(R.string.sys_msg_check_tag),
                            Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0,
                    0);
            toast.show();
        } else {
            if (!GameSettings.signedIn) {
                // The flag cleared at the start is raised again, so the pending state lasts
                // through the nickname fetch.
                ServerApi.changeTagPending = true;
                ServerApi.fetchNickname(context);
            } else {
                GameSettings.setTag(tag, context);
                ServerApi.selectUserCam(
                        GameSettings.getDeviceId(context), tag, false,
                        context);
                ServerApi.changeTagPending = false;
            }
        }
        ((InfoActivity) context).hideWaitPopup();
    }

    @Override
    public void onMapResult(Map map) {
        ServerApi.changeTagPending = false;
    }
}
