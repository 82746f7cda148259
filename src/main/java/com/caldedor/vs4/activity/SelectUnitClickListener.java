/*
 * Click handler that opens the hero info popup for the stored unit, passing true as the second
 * argument.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;

class SelectUnitClickListener implements View.OnClickListener {
    final GameActivity activity;
    final Unit unit;

    SelectUnitClickListener(GameActivity activity, Unit unit) {
        this.activity = activity;
        this.unit = unit;
    }

    public void onClick(View v) {
        this.activity.showHeroInfoPopup(this.unit, true);
    }
}
