/*
 * Click handler for one marker of DhHero's first-skill target picker. It takes the unit
 * MarkerManager reports as selected, ignores dead or out-of-bounds units, and stores it as
 * skillTarget. It then queues skill 1, or defers it while a round is queued on stage type 6, or
 * activates it directly on stage type 3.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class FirstSlotListener implements View.OnClickListener {
    final DhHero owner;
    FirstSlotListener(DhHero p) {this.owner = p;}

    @Override
    public void onClick(View view) {
        Unit unit = MarkerManager.getInstance().selected;
        if (unit.dead || unit.isOutOfBounds()) return;
        owner.skillTarget = unit;
        if (GameState.stageType == 6) {
            if (GameRenderer.roundQueued)
                owner.pendingSkillD = true;
            else
                owner.castSkill1 = true;
        } else if (GameState.stageType == 3)
            owner.onSkillActivated(0);
        else
            owner.castSkill1 = true;
    }
}
