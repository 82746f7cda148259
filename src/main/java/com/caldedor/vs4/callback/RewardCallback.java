/*
 * Grants a money reward once the server confirms the update. When the map's message contains
 * "matched: 1 ", amount is parsed and added to the stored money and MainActivity's money text is
 * refreshed. The optional message is then shown as a toast, and the optional listener is called
 * with null.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.widget.Toast;

import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.settings.GameSettings;

import java.util.List;
import java.util.Map;

final class RewardCallback extends ResponseCallback {
    final String amount;
    final Context context;
    final ResultListener listener;
    final String message;

    RewardCallback(Context context, String amount, String message, ResultListener resultListener) {
        this.context = context;
        this.amount = amount;
        this.message = message;
        this.listener = resultListener;
    }

    @Override
    public void onMapResult(Map map) {
        // Any exception ends handling silently. Examples are a missing message, a non-numeric
        // amount or an unset MainActivity.instance. Steps already done, such as the money update,
        // stay in place.
        try {
            if (((String) map.get("message")).indexOf("matched: 1 ") == -1) {
                return;
            }
            GameSettings.setMoney(GameSettings.getMoney(this.context) + Integer.parseInt(this.amount), this.context);
            MainActivity.instance.updateMoneyText();
            if (this.message != null) {
                Toast ok = Toast.makeText(this.context, this.message, 1);
                ok.setGravity(81, 0, 0);
                ok.show();
            }
            if (this.listener != null) {
                this.listener.onResult(null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onListResult(List list) {
    }
}
