/*
 * Applies MainActivity's owned-item query result. On failure it calls resetPurchase. Otherwise it
 * walks the owned "inapp" items, skips any that are null or fail verifyPurchase, and handles each
 * recognized SKU prefix before passing the purchase to billingHelper with consumeListener. Heroes
 * and "voodoo" are unlocked locally, and skins set a flag in GameState.heroOwnedBits. Bosuk packs
 * are reported to ServerApi.postLogin with their amount, and packages may start a timed sale and
 * are reported to ServerApi.postRank. When the loop ends, the buy button is shown and the heart
 * timers are scheduled.
 */
package com.caldedor.vs4.activity;

import android.util.Log;
import android.view.View;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.callback.ServerApi;

import java.util.Date;
import java.util.List;

class OwnedItemsListener implements com.b.a.a.a.o {

	final MainActivity activity;

	OwnedItemsListener(MainActivity activity) {
		this.activity = activity;
	}

	public void a(com.b.a.a.a.p result, com.b.a.a.a.q inventory) {

		// A failed query also skips the button and timer setup at the end.
		if (result.d()) {

			activity.resetPurchase();
		}

		else {

			for (String s : (List<String>) inventory.b("inapp")) {

				com.b.a.a.a.r purchase = inventory.a(s);
				if (Screen.debug)
					Log.d("bbb", "owned:" + s);

				if (purchase == null || !activity.verifyPurchase(purchase)) {

					continue;
				}

				// "voodoo" has no prefix, so it is matched by exact name before the prefix checks.
				if (s.equals("voodoo")) {

					GameSettings.unlockItem(s, MainActivity.appContext);
					activity.billingHelper.a(purchase, activity.consumeListener);
					continue;
				}

				if (s.startsWith("hero_")) {

					GameSettings.unlockItem(s, MainActivity.appContext);
					activity.billingHelper.a(purchase, activity.consumeListener);
					continue;
				}

				if (s.startsWith("skin_")) {

					// Flips the character at the skin's index to '1'. For example, bits "0000"
					// with index 2 become "0010". The bit string must be longer than the index.
					int skin_index = GameState.indexOfTitle(s);
					GameState.heroOwnedBits = GameState.heroOwnedBits.substring(0, skin_index) + "1"
					                          + GameState.heroOwnedBits.substring(skin_index + 1, GameState.heroOwnedBits.length());
					activity.billingHelper.a(purchase, activity.consumeListener);
					continue;
				}

				if (s.startsWith("bosuk_")) {

					String productId = purchase.c();
					String orderId = purchase.b();
					String purchaseData = purchase.e();
					String signature = purchase.f();

					int bosuk = 0;

					// Maps the five bosuk SKUs to fixed amounts; a product id that matches none of
					// them leaves bosuk at 0, and 0 is what gets reported.
					if (productId.equals(GameSettings.bosukSkus[0])) bosuk = 1500;
					if (productId.equals(GameSettings.bosukSkus[1])) bosuk = 6900;
					if (productId.equals(GameSettings.bosukSkus[2])) bosuk = 14400;
					if (productId.equals(GameSettings.bosukSkus[3])) bosuk = 46800;
					if (productId.equals(GameSettings.bosukSkus[4])) bosuk = 236250;

					// Buy2Activity.instance supplies the user name and is also passed as the last
					// argument; the message joins two string resources around the amount and adds
					// the buy_done text.
					ServerApi.postLogin(GameSettings.getUserName(Buy2Activity.instance), "" + bosuk, orderId, purchaseData, signature,
							activity.getString(R.string.tag_bosuk) + bosuk + activity.getString(R.string.tag_bosuk_unit) + " " + activity.getString(R.string.buy_done),
							null, Buy2Activity.instance);
					activity.billingHelper.a(purchase, activity.consumeListener);
					continue;
				}

				if (s.startsWith("package_")) {

					String productId = purchase.c();
					String orderId = purchase.b();
					String purchaseData = purchase.e();
					String signature = purchase.f();

					int peak_type = GameState.indexOfTag(productId);

					// Only tag indexes 0 to 2 start a sale here. For example, index 1 sets saleEnd
					// to now plus 15 days, which is 1,296,000,000 ms.
					if (peak_type < 3) {

						GameSettings.saleActive = true;

						Date peak_expire = new Date();
						if (peak_type == 0) peak_expire.setTime(peak_expire.getTime() + 7 * 60 * 60 * 24 * 1000);
						if (peak_type == 1) peak_expire.setTime(peak_expire.getTime() + 15 * 60 * 60 * 24 * 1000);
						// The 30L literal makes the product long, because 30 days is 2,592,000,000
						// ms, above the int maximum of 2,147,483,647.
						if (peak_type == 2) peak_expire.setTime(peak_expire.getTime() + 30L * 60 * 60 * 24 * 1000);
						if (peak_type == 3) peak_expire.setTime(peak_expire.getTime() + 7 * 60 * 60 * 24 * 1000);

						GameSettings.saleEnd = peak_expire;
					}

					// Buy2Activity is refreshed only when an instance exists, but postRank still
					// receives the instance even if it is null.
					if (Buy2Activity.instance != null) Buy2Activity.instance.refresh();
					ServerApi.postRank(GameSettings.getUserName(activity), "" + peak_type, "1", orderId, purchaseData, signature, Buy2Activity.instance);
					activity.billingHelper.a(purchase, activity.consumeListener);
					continue;
				}
			}

			// Items with an unrecognized prefix were skipped without reaching billingHelper.
			activity.findViewById(R.id.buy_bt).setVisibility(View.VISIBLE);
			activity.scheduleHeartTimers();
		}
	}
}
