/*
 * Click handler for DhHero's third-skill target picker. It stores the selected unit as
 * skillTarget, skipping dead or out-of-bounds units, and then queues skill 3. On stage type 6 it
 * sets pendingSkillE while a round is queued, and on stage type 3 it calls onSkillActivated(2)
 * directly.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class SecondSlotListener implements View.OnClickListener {
    final DhHero owner;
    SecondSlotListener(DhHero p) {this.owner = p;}
    @Override
    public void onClick(View view) {
        Unit unit = MarkerManager.getInstance().selected;
        if (unit.dead || unit.isOutOfBounds()) return;
        owner.skillTarget = unit;
        if (GameState.stageType == 6) {
            if (GameRenderer.roundQueued)
                owner.pendingSkillE = true;
            else
                owner.castSkill3 = true;
        } else if (GameState.stageType == 3)
            owner.onSkillActivated(2);
        else
            owner.castSkill3 = true;
    }
}
