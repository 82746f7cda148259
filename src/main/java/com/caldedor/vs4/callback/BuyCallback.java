/*
 * Applies a confirmed rage purchase locally. A map reply subtracts the price from stored money,
 * adds the amount to the GameState rage value, refreshes Buy2Activity if one is open, then clears
 * purchasePending. A list reply only clears the flag.
 */
package com.caldedor.vs4.callback;

import android.content.Context;

import com.caldedor.vs4.activity.Buy2Activity;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.settings.GameSettings;

import java.util.List;
import java.util.Map;

final class BuyCallback extends ResponseCallback {
    final Context context;
    /**
     * Price and amount are decimal strings that are parsed only when the reply comes in; for
     * example, money 500 and price "100" leaves 400.
     */
    final String priceValue;
    final String amountValue;

    BuyCallback(Context context, String price, String amount) {
        super();
        this.context = context;
        this.priceValue = price;
        this.amountValue = amount;
    }

    @Override
    public void onListResult(List list) {
        ServerApi.purchasePending = false;
    }

    @Override
    public void onMapResult(Map map) {
        GameSettings.setMoney(
                GameSettings.getMoney(context)
                        - Integer.parseInt(priceValue), context);

        GameState.setRageRaw(
                GameState.getRage() + Integer.parseInt(amountValue));

        if (Buy2Activity.instance != null) {
            Buy2Activity.instance.refresh();
        }
        ServerApi.purchasePending = false;
    }
}
