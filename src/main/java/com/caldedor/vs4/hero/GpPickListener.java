/*
 * Click handler for TankSupportHero's ally picker. It stores the selected unit as linkedHero,
 * ignoring dead or out-of-bounds ones, and then queues skill 1. On stage type 6 it defers through
 * pendingSkillAltA while a round is queued, and on stage type 3 it activates the skill
 * immediately.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class GpPickListener implements View.OnClickListener {
    final TankSupportHero owner;
    GpPickListener(TankSupportHero p) {this.owner = p;}
    @Override
    public void onClick(View view) {
        Unit unit = MarkerManager.getInstance().selected;
        if (unit.dead || unit.isOutOfBounds()) return;
        owner.linkedHero = unit;
        if (GameState.stageType == 6) {
            if (GameRenderer.roundQueued)
                owner.pendingSkillAltA = true;
            else
                owner.castSkill1 = true;
        } else if (GameState.stageType == 3)
            owner.onSkillActivated(0);
        else
            owner.castSkill1 = true;

    }
}
