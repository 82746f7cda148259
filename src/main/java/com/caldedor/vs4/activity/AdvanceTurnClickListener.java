/*
 * Click handler that raises capacity A by one for the first teamA unit, then hides the stack popup
 * and starts the round.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

class AdvanceTurnClickListener implements View.OnClickListener {
    final GameActivity activity;

    AdvanceTurnClickListener(GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Cancel and apply bracket the capacity change on the same teamA unit, and teamA must hold
        // a unit or get(0) throws.
        this.activity.cancelUserHeroStack((Unit) GameState.teamA.get(0));
        GameState.setCapacityA(GameState.getCapacityA() + 1);
        this.activity.applyUserHeroStack((Unit) GameState.teamA.get(0));
        this.activity.hideStackPop();
        this.activity.startRound();
    }
}
