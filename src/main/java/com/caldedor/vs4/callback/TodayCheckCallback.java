/*
 * Reacts to a daily check reply. A map reply with an "ok" entry, while the player is signed in,
 * shows the today-check toast and refreshes MainActivity's money label. List replies are ignored.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.settings.GameSettings;

import java.util.List;
import java.util.Map;

final class TodayCheckCallback extends ResponseCallback {
    final Context context;

    TodayCheckCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onListResult(List list) {
    }

    @Override
    public void onMapResult(Map map) {
        // A null map, a missing "ok" or a signed-out player shows nothing. Money itself is not
        // changed here; it is only redrawn from the stored value.
        if (GameSettings.signedIn
                && map != null && map.get("ok") != null) {

            Toast toast2 =
                    Toast.makeText(
                            context,
                            context
                                    .getString(R.string.sys_msg_todaycheck),
                            Toast.LENGTH_LONG);
            toast2.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.BOTTOM, 0, 0);
            toast2.show();

            MainActivity.instance.updateMoneyText();
        }
    }
}
