/*
 * Starts buying one SKU from a given activity after two checks: billingChecked must be set, and
 * the campaign must be cleared. Each failed check shows its own long toast and stops there. When
 * both pass, it refreshes ServerApi.signature from the SKU and GameState.lastSaveB, hashes it with
 * MainActivity.sha256, and calls billingHelper with the activity, the SKU, 9989,
 * purchaseFinishedListener and that hash.
 */
package com.caldedor.vs4.activity;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.callback.ServerApi;

class PurchaseStartRunnable implements Runnable {

	final MainActivity mainActivity;
	final String sku;
	final Activity activity;

	PurchaseStartRunnable(MainActivity activity, String sku, Activity activity1) {

		this.mainActivity = activity;
		this.sku = sku;
		this.activity = activity1;
	}

	public void run() {

		if (!mainActivity.billingChecked) {

			Toast toast2 = Toast.makeText(mainActivity, mainActivity.getString(R.string.sys_msg_buy_need_google_account), Toast.LENGTH_LONG);
			toast2.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast2.show();
		}
		else {

			if (!GameSettings.campaignCleared) {

				Toast toast2 = Toast.makeText(mainActivity, mainActivity.getString(R.string.sys_msg_clear_campaign), Toast.LENGTH_LONG);
				toast2.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast2.show();
			}
			else {

				// This must run first, because the hash on the next line is taken from the
				// ServerApi.signature that this call refreshes.
				ServerApi.updateSignature(sku, GameState.lastSaveB);
				String signature_key = MainActivity.sha256(ServerApi.signature);

				mainActivity.billingHelper.a(activity, sku, 9989, mainActivity.purchaseFinishedListener, signature_key);
			}
		}
	}
}
