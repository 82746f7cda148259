/*
 * Handles a tap on an ally marker: if the selected unit still lives, it becomes the
 * RainSpiritHero's skill target and the third skill is queued. The queueing follows the same stage
 * rules that selectHealTarget applies when only one ally needs healing.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class HeroPickListener implements View.OnClickListener {
    final RainSpiritHero hero;

    HeroPickListener(RainSpiritHero hero) {
        this.hero = hero;
    }

    @Override
    public void onClick(View v) {
        MarkerManager mm = MarkerManager.getInstance();
        Unit u = mm.selected;
        if (!u.removed && !u.isDead()){
            hero.target = u;

            // With target now set, selectHealTarget(2) on stage type 3 goes straight to the
            // superclass instead of reopening the marker choice.
            if (GameState.stageType == 6){
                if (GameRenderer.roundQueued)
                    hero.triggerD = true;
                else
                    hero.castSkill3 = true;
            }
            else if (GameState.stageType != 3)
                hero.castSkill3 = true;
            else{
                hero.selectHealTarget(2);
            }
        }
    }
}
