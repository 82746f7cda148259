/*
 * Click handler that sends the stored unit into play as the hero. It hides the selection and hero
 * popups, resets the unit's position, skills and timers, sets the sync flags and hands the unit to
 * applyHeroSelection in a one-element list. When isReady is set it also puts every living teamB
 * unit into state 6 with a status, and clears the pending unit and the markers.
 */
package com.caldedor.vs4.activity;

import android.util.Log;
import android.view.View;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;

class ContinueGameClickListener implements View.OnClickListener {
    final GameActivity activity;
    /**
     * Only whether this is null is read: a non-null value makes the click empty teamA and hide the
     * stack popup first.
     */
    final Unit selected;
    /**
     * The unit placed on the field as the hero and passed on to applyHeroSelection.
     */
    final Unit unit;

    ContinueGameClickListener(GameActivity activity, Unit selected, Unit unit) {
        this.activity = activity;
        this.selected = selected;
        this.unit = unit;
    }

    public void onClick(View v) {
        if (this.selected != null) {
            GameState.teamA.clear();
            this.activity.hideStackPop();
        }
        // Both branches prepare the unit the same way. The isReady branch also sets the teamB
        // status, takes y from heroPosY, sets homeY, and clears pendingUnit and the markers.
        if (this.activity.isReady) {
            int i = 0;
            while (i < GameState.teamB.size()) {
                // A unit is skipped if it is marked dead or its hp is 0 or below, e.g. hp 0 with
                // dead false still counts as down.
                if (!((Unit) GameState.teamB.get(i)).dead && !(((Unit) GameState.teamB.get(i)).hp <= 0.0f)) {
                    ((Unit) GameState.teamB.get(i)).state = 6;
                    ((Unit) GameState.teamB.get(i)).applyStatus(120, 1, 1.0f);
                }
                i++;
            }
            this.activity.findViewById(R.id.select_pop2).setVisibility(View.GONE);
            this.activity.hideHeroPopup();
            // posY comes from heroPosY, and homeY is set to match.
            this.unit.posY = this.activity.heroPosY;
            this.unit.homeY = this.unit.posY;
            this.unit.skill1Active = true;
            this.unit.skill2Active = true;
            this.unit.skill3Active = true;
            this.unit.isHero = true;
            this.unit.posX = GameRenderer.leftX;
            this.unit.stateTime = 0;
            this.unit.attackTick = 0;
            this.unit.frontLine = true;
            this.unit.reset();
            GameRenderer.pendingUnit = null;
            MarkerManager.needsReset = true;
            // applyHeroSelection takes a list, so the single unit is wrapped in a fresh one.
            ArrayList<Unit> tempA = new ArrayList<>();
            tempA.add(this.unit);
            // In both branches waitingSync is raised and needsReset lowered before the hand-off.
            GameState.waitingSync = true;
            GameState.needsReset = false;
            Log.d("lll", "continue:" + this.unit);
            this.activity.applyHeroSelection(tempA);
        } else {
            this.activity.findViewById(R.id.select_pop2).setVisibility(View.GONE);
            this.activity.hideHeroPopup();
            this.unit.skill1Active = true;
            this.unit.skill2Active = true;
            this.unit.skill3Active = true;
            this.unit.isHero = true;
            this.unit.posX = GameRenderer.leftX;
            // Here y comes from the first teamB unit, so teamB must not be empty or get(0) throws.
            // homeY is left unchanged in this branch.
            this.unit.posY = ((Unit) GameState.teamB.get(0)).posY;
            this.unit.stateTime = 0;
            this.unit.attackTick = 0;
            this.unit.frontLine = true;
            this.unit.reset();
            ArrayList<Unit> tempA = new ArrayList<>();
            tempA.add(this.unit);
            GameState.waitingSync = true;
            GameState.needsReset = false;
            this.activity.applyHeroSelection(tempA);
        }
    }
}
