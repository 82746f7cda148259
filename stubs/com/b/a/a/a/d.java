// Stand-in for the in-app billing helper (the store's purchase client, under the names the app's
// code calls). No store is reachable here, so it answers as a store where nothing has been paid:
// setup succeeds, the owned-items query finds none, and every purchase flow ends unpaid with no
// purchase.
package com.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class d {
    /** Response codes of the billing service. */
    public static final int OK = 0, USER_CANCELED = 1;

    boolean debug;

    public d(Context context, String publicKey) {
    }

    /** Turns debug logging on or off. */
    public void a(boolean debug) {
        this.debug = debug;
    }

    /** Starts setup; the listener hears the outcome. */
    public void a(n listener) {
        listener.a(new p(OK, "Setup successful."));
    }

    /** Queries owned items (and details of the given skus); nothing is owned here. */
    public void a(boolean details, List<String> skus, o listener) {
        listener.a(new p(OK, "Inventory refresh successful."), new q());
    }

    /** Launches the purchase flow of a sku; it ends unpaid, with no purchase. */
    public void a(Activity activity, String sku, int requestCode, m listener, String payload) {
        if (debug) Log.d("billing", "purchase " + sku + " (request " + requestCode + ")");
        listener.a(new p(USER_CANCELED, "Purchase not completed: " + sku), null);
    }

    /** Consumes a purchase. */
    public void a(r purchase, k listener) {
        listener.a(purchase, new p(OK, "Successful consume of sku " + purchase.c()));
    }

    /** Handles a purchase flow's activity result; no flow leaves one here. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
