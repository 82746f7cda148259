/*
 * Handles clicks from the marker picker that MeleeHero3.activateSkill opens. If the selected unit
 * is alive and targetable, it becomes the hero's skill target, and skill 2 is cast, queued or
 * re-entered by stage type.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class SkillTargetListener implements View.OnClickListener{
	final MeleeHero3 owner;

	SkillTargetListener(MeleeHero3 owner){
        this.owner=owner;
    }

	@Override
	public void onClick(View view){
		Unit unit= MarkerManager.getInstance().selected;
		if(unit.untargetable==false){
			if(unit.isDead()==false){
				owner.skillTarget=unit;
				if(GameState.stageType==6){
					if(GameRenderer.roundQueued){  // 手動模式。
						owner.queuedSkill2=true;
					}else{
						owner.castSkill2=true;  // 非手動模式。
					}
				}else if(GameState.stageType==3){
					owner.activateSkill(1);
				}else{
					owner.castSkill2=true;
				}
			}
		}
	}
}
