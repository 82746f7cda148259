/*
 * Handles a tap on a skill 3 target marker. The selected unit, if targetable and alive, becomes
 * the hero's skillTarget, and the cast then starts, is queued on stage type 6 during a queued
 * round, or goes back through onSkillSelect(2) on stage type 3.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class MeleeTargetListener implements View.OnClickListener{
	final MeleeSkill skill;
	MeleeTargetListener(MeleeSkill skill){
		this.skill = skill;
	}
	
	@Override
	public void onClick(View v) {
		Unit enemy = MarkerManager.getInstance().selected;
		if (!enemy.untargetable && !enemy.isDead()){
			skill.skillTarget = enemy;
				
			if (GameState.stageType == 6){
				if (GameRenderer.roundQueued){
					skill.skill3Queued = true;
				}
				else
					skill.castSkill3 = true;
			}
			else if (GameState.stageType != 3){
            	skill.castSkill3 = true;
			}
			else {
    			skill.onSkillSelect(2);
			}
			
		}
	}

}
