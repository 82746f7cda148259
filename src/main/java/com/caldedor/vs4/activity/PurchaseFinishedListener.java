/*
 * Finishes one purchase for MainActivity. A verified purchase is routed by SKU prefix (hero,
 * package, skin, bosuk) to the matching ServerApi call, along with its order id, purchase data and
 * signature, and is then passed to billingHelper with consumeListener. A purchase that fails
 * verifyPurchase is recorded in GameSettings, unless it is a bosuk item, which is passed to
 * billingHelper instead. A null purchase is only logged, and only in debug mode.
 */
package com.caldedor.vs4.activity;

import android.util.Log;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.callback.ServerApi;

import java.util.Date;

class PurchaseFinishedListener implements com.b.a.a.a.m {

	final MainActivity activity;

	PurchaseFinishedListener(MainActivity activity) {
		this.activity = activity;
	}

	public void a(com.b.a.a.a.p result, com.b.a.a.a.r puchase) {

		if (puchase != null) {

			// The four purchase fields are read once here and sent with whichever server call the
			// prefix selects.
			if (activity.verifyPurchase(puchase)) {

				String productId = puchase.c();
				String orderId = puchase.b();
				String purchaseData = puchase.e();
				String signature = puchase.f();

				if (productId.startsWith("hero_")) {

					// Buy2Activity.instance is the context here; the null check below shows it may
					// be unset.
					GameSettings.unlockItem(productId, Buy2Activity.instance);

					if (Buy2Activity.instance != null) Buy2Activity.instance.refresh();

					int heroIndex = GameState.indexOfHeroName(productId);
					ServerApi.postScore(GameSettings.getUserName(activity), heroIndex + "", "1", orderId, purchaseData, signature, Buy2Activity.instance);
					activity.billingHelper.a(puchase, activity.consumeListener);
				}
				else if (productId.startsWith("package_")) {

					int peak_type = GameState.indexOfTag(productId);

					// Here index 3 also starts a sale, lasting 7 days like index 0. For example,
					// index 2 gives now plus 2,592,000,000 ms, which is why that line uses a long
					// literal.
					if (peak_type < 4) {

						GameSettings.saleActive = true;

						Date peak_expire = new Date();
						if (peak_type == 0) peak_expire.setTime(peak_expire.getTime() + 7 * 60 * 60 * 24 * 1000);
						if (peak_type == 1) peak_expire.setTime(peak_expire.getTime() + 15 * 60 * 60 * 24 * 1000);
						if (peak_type == 2) peak_expire.setTime(peak_expire.getTime() + 30L * 60 * 60 * 24 * 1000);
						if (peak_type == 3) peak_expire.setTime(peak_expire.getTime() + 7 * 60 * 60 * 24 * 1000);

						GameSettings.saleEnd = peak_expire;
					}

					if (Buy2Activity.instance != null) Buy2Activity.instance.refresh();
					// Unlike the other branches, postRank here receives the MainActivity rather
					// than Buy2Activity.instance.
					ServerApi.postRank(GameSettings.getUserName(activity), peak_type + "", "1", orderId, purchaseData, signature, activity);
					activity.billingHelper.a(puchase, activity.consumeListener);
				}
				else if (productId.startsWith("skin_")) {

					// Skins change no local state on this path; only the refresh and the server
					// report with the skin index happen.
					if (Buy2Activity.instance != null) Buy2Activity.instance.refresh();
					int heroIndex = GameState.indexOfTitle(productId);
					ServerApi.postRecordFull(GameSettings.getUserName(activity), heroIndex + "", "1", "0", orderId, purchaseData, signature, Buy2Activity.instance);
					activity.billingHelper.a(puchase, activity.consumeListener);
				}
				else if (productId.startsWith("bosuk_")) {

					// Same five amounts as the owned-items path; a bosuk id outside the five
					// reports 0.
					int bosuk = 0;

					if (productId.equals(GameSettings.bosukSkus[0])) bosuk = 1500;
					if (productId.equals(GameSettings.bosukSkus[1])) bosuk = 6900;
					if (productId.equals(GameSettings.bosukSkus[2])) bosuk = 14400;
					if (productId.equals(GameSettings.bosukSkus[3])) bosuk = 46800;
					if (productId.equals(GameSettings.bosukSkus[4])) bosuk = 236250;

					ServerApi.postLogin(GameSettings.getUserName(Buy2Activity.instance), bosuk + "", orderId, purchaseData, signature,
							activity.getString(R.string.tag_bosuk) + bosuk + activity.getString(R.string.tag_bosuk_unit) + " " + activity.getString(R.string.buy_done),
							null, Buy2Activity.instance);
					activity.billingHelper.a(puchase, activity.consumeListener);
				}

			}
			else {

				// Failed non-bosuk purchases are recorded and never passed to billingHelper;
				// failed bosuk purchases are passed to billingHelper with consumeListener and are
				// not recorded.
				if (!puchase.c().startsWith("bosuk_")) {

					GameSettings.recordFailedPurchase(puchase.c(), Buy2Activity.instance);
				}
				else {

					activity.billingHelper.a(puchase, activity.consumeListener);
				}
			}
		}
		else if (Screen.debug) {
			Log.d("bbb", "mPurchaseFinishedListener puchase==null " + result.a());
		}
	}
}
