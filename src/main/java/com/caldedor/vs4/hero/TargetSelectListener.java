/*
 * Click handler for the skill-3 target picker: takes the unit MarkerManager holds as selected and
 * arms or defers the hero's third skill.
 */
package com.caldedor.vs4.hero;

import android.view.View;

class TargetSelectListener implements View.OnClickListener {
    final MeleeTankHero hero;

    TargetSelectListener(MeleeTankHero heroVar) {
        this.hero = heroVar;
    }

    @Override
    public void onClick(View v) {
        com.caldedor.vs4.hero.Unit u = com.caldedor.vs4.ui.tool.overlay.MarkerManager.getInstance().selected;
        if (!u.dead && !u.isRemoved()) {
            this.hero.selectedTarget = u;
            if (com.caldedor.vs4.render.GameState.stageType == 6) {
                if (com.caldedor.vs4.render.GameRenderer.roundQueued) {
                    this.hero.specialPending = true;
                } else {
                    this.hero.castSkill3 = true;
                }
            } else if (com.caldedor.vs4.render.GameState.stageType != 3) {
                this.hero.castSkill3 = true;
            } else {
                this.hero.onSkillSelected(2);
            }
        }
    }
}
