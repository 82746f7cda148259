/*
 * Flips the equipped flag of an unlocked hero's house and redraws the list.
 */
package com.caldedor.vs4.activity;

import android.util.Log;
import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class HouseToggleListener implements View.OnClickListener {
    final HouseAdapter owner;
    final boolean owned;
    final int position;

    HouseToggleListener(HouseAdapter owner, boolean owned, int position){
        this.owner = owner;
        this.owned = owned;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.d("kkk", "" + owned);
        // Writes the opposite of the state captured at bind time. notifyDataSetChanged makes
        // getView rebind the rows, so labels, icons and the captured value follow the new setting.
        GameSettings.setHouseEquipped(owner.activity, position, !owned);
        owner.notifyDataSetChanged();
    }
}
