/*
 * Handles the result of a step run by HelperSetupTask, acting on the MainActivity it reaches
 * through activity.activity. On failure it calls resetPurchase. On success it sets billingChecked,
 * gathers SKUs from GameSettings and passes them to billingHelper together with inventoryListener.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.settings.GameSettings;

import java.util.ArrayList;

class InventoryLoadListener implements com.b.a.a.a.n {

	final HelperSetupTask activity;

	InventoryLoadListener(HelperSetupTask activity) {
		this.activity = activity;
	}

	public void a(com.b.a.a.a.p result) {

		if (!result.c()) {

			activity.activity.resetPurchase();
		}
		else {

			activity.activity.billingChecked = true;
			try {

				ArrayList inAppSkus = new ArrayList();
				for (int c_hero = 0; c_hero < GameSettings.heroSkus.length; c_hero++) {

					// Every hero SKU except "voodoo" is added; all bosuk and package SKUs follow
					// in array order.
					if (!GameSettings.heroSkus[c_hero].equals("voodoo"))
						inAppSkus.add(GameSettings.heroSkus[c_hero]);
				}
				for (int c_bosuk = 0; c_bosuk < GameSettings.bosukSkus.length; c_bosuk++) {

					inAppSkus.add(GameSettings.bosukSkus[c_bosuk]);
				}
				for (int c_package = 0; c_package < GameSettings.packageSkus.length; c_package++) {

					inAppSkus.add(GameSettings.packageSkus[c_package]);
				}

				activity.activity.billingHelper.a(true, inAppSkus, activity.activity.inventoryListener);
			}
			catch (IllegalStateException e) {

				// An IllegalStateException is only printed, and billingChecked stays true even
				// though the query was not made.
				e.printStackTrace();
			}
		}
	}
}
