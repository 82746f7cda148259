/*
 * Keeps MainActivity's service state in step with a bound service. On connect it stores the object
 * built from the binder in activity.billingService, then creates activity.billingHelper from the
 * activity and a derived key string. On disconnect it only clears billingService.
 */
package com.caldedor.vs4.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BillingServiceConnection implements ServiceConnection {

	final MainActivity activity;

	BillingServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Only the service reference is dropped; billingHelper keeps whatever value it had.
		activity.billingService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.billingService = com.a.a.a.b_2.a(service);

		String base64EncodedPublicKey = "";
		String basePublicKey = MainActivity.xorString(base64EncodedPublicKey, 51);
		base64EncodedPublicKey = basePublicKey.replaceAll("", "");

		activity.billingHelper = new com.b.a.a.a.d(activity, base64EncodedPublicKey);
	}
}
