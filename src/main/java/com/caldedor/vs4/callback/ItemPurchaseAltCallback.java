/*
 * Applies a confirmed hero-slot purchase to the owned set. A map reply containing "matched: 1 "
 * does the following: shows a purchase-done toast, replaces one character of
 * GameState.heroOwnedBits, marks that slot owned in GameSettings, subtracts the cost from money,
 * refreshes Buy2Activity and clears purchasePending. Any other map reply returns early with the
 * flag still set, and a list reply only clears it.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.Buy2Activity;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.settings.GameSettings;

import java.util.List;
import java.util.Map;

final class ItemPurchaseAltCallback extends ResponseCallback {
    final Context context;
    /**
     * Decimal index of the character to replace. newChar is the text put in its place, and
     * costValue is the price as a decimal string.
     */
    final String slotIndex;
    final String newChar;
    final String costValue;

    ItemPurchaseAltCallback(Context context, String slotIdx, String newChar,
            String cost) {
        super();
        this.context = context;
        this.slotIndex = slotIdx;
        this.newChar = newChar;
        this.costValue = cost;
    }

    @Override
    public void onListResult(List list) {
        ServerApi.purchasePending = false;


    }

    @Override
    public void onMapResult(Map map) {
        boolean success = true;
        if (((String) map.get("message")).indexOf("matched: 1 ") == -1) {
            success = false;
            Log.d("kkk", "can't find user.");
            return;
        }
        if (success) {
            Toast toast = null;
            toast = Toast.makeText(
                    context,
                    context
                            .getString(R.string.sys_msg_purchase_done),
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0,
                    0);
            toast.show();
            int i = Integer.parseInt(slotIndex);
            // Splices newChar in at index i. For example, bits "0100" with i 2 and newChar "1"
            // become "0110". The index must lie inside the string, or substring throws.
            GameState.heroOwnedBits = GameState.heroOwnedBits.substring(0,
                    i)
                    + newChar
                    + GameState.heroOwnedBits.substring(i + 1,
                            GameState.heroOwnedBits.length());
            GameSettings.setHeroOwned(context, i, true);
            GameSettings.setMoney(
                    GameSettings.getMoney(context)
                            - Integer.parseInt(costValue),
                    context);

            Buy2Activity.instance.refresh();
            ServerApi.purchasePending = false;
        }
    }
}
