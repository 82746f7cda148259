/*
 * Completes a purchase once the server confirms it. A map reply whose message contains "matched: 1
 * " clears ServerApi.purchasePending, subtracts amount from the stored money and records the item
 * key at itemIndex. A list reply only clears the pending flag.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4.activity.Buy2Activity;
import com.caldedor.vs4.settings.GameSettings;

import java.util.List;
import java.util.Map;

final class PurchaseVerifyCallback extends ResponseCallback {
    final String amount;
    final Context context;
    final String itemIndex;

    PurchaseVerifyCallback(Context context, String amount, String itemIndex) {
        this.context = context;
        this.amount = amount;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onMapResult(Map map) {
        // A message without that text returns early, leaving purchasePending set and the money
        // unchanged.
        if (((String) map.get("message")).indexOf("matched: 1 ") == -1) {
            Log.d("kkk", "can't find user.");
            return;
        }
        ServerApi.purchasePending = false;
        // Both strings are parsed here, e.g. amount "300" with money 1000 leaves 700.
        GameSettings.setMoney(GameSettings.getMoney(this.context) - Integer.parseInt(this.amount), this.context);
        GameSettings.addPurchase(GameSettings.itemKeys[Integer.parseInt(this.itemIndex)], this.context);
        if (Buy2Activity.instance != null) {
            Buy2Activity.instance.refresh();
        }
    }

    @Override
    public void onListResult(List list) {
        ServerApi.purchasePending = false;
    }
}
