/*
 * Forwards each purchase and its result straight to MainActivity.logPurchaseResult, with no logic
 * of its own.
 */
package com.caldedor.vs4.activity;

class PurchaseCallbackForwarder implements com.b.a.a.a.k {

	final MainActivity activity;

	PurchaseCallbackForwarder(MainActivity activity) {
		this.activity = activity;
	}

	public void a(com.b.a.a.a.r purchase, com.b.a.a.a.p result) {

		activity.logPurchaseResult(purchase, result);
	}
}
