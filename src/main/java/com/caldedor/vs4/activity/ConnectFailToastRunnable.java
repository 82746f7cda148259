/*
 * Runnable that shows the fail-to-send message as a long, bottom-centred toast and then finishes
 * the activity. It reads the static HeroSelectActivityOnline.instance, so that field must be set
 * when this runs.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;

final class ConnectFailToastRunnable implements Runnable {
    @Override
    public void run() {
        Toast fail = Toast.makeText(HeroSelectActivityOnline.instance,
                HeroSelectActivityOnline.instance.getString(R.string.sys_msg_fail_to_send),
                Toast.LENGTH_LONG);
        fail.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        fail.show();
        HeroSelectActivityOnline.instance.finish();
    }
}
