/*
 * Click handler that sets the first teamA unit's hp back to its maxHp, then hides the stack popup
 * and starts the round. teamA must not be empty.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

class RestoreUnitClickListener implements View.OnClickListener {
    final GameActivity activity;

    RestoreUnitClickListener(GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ((Unit) GameState.teamA.get(0)).hp = ((Unit) GameState.teamA.get(0)).maxHp;
        this.activity.hideStackPop();
        this.activity.startRound();
    }
}
