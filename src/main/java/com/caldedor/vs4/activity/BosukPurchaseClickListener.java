/*
 * Click handler that starts an online match only when the stored bosuk count is at least 10, by
 * calling startOnlineMatch(true) on MainActivity. With fewer, for example 9, it shows a long toast
 * at the bottom center instead.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;

class BosukPurchaseClickListener implements View.OnClickListener {

	final MainActivity activity;

	BosukPurchaseClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		int bosuk = GameSettings.getBosukCount(MainActivity.appContext);
		if (bosuk >= 10) {

			activity.startOnlineMatch(true);
		}
		else {

			Toast toast2 = Toast.makeText(activity, activity.getString(R.string.sys_msg_need_more_bosuk), Toast.LENGTH_LONG);
			toast2.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast2.show();
		}
	}
}
