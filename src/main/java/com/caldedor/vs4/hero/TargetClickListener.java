/*
 * Click handler that makes the owner hero act on the unit currently marked in MarkerManager, if
 * that unit is alive, by taking its lane.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class TargetClickListener implements View.OnClickListener {
	final RangeSupportHero owner;
	TargetClickListener(RangeSupportHero owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		Unit marked = MarkerManager.getInstance().selected;
		if (!marked.dead&&!marked.isDead()) {
			owner.targetLane = marked.lane;
			// Stage type 6 casts skill 2 at once, or leaves it pending while a round is queued;
			// stage type 3 calls onSkillUsed(1) instead.
			if(GameState.stageType == 6) {
				if(!GameRenderer.roundQueued){
					owner.castSkill2 = true;
				}else {
					owner.pendingSpecial =true;
				}
			} else
			if(GameState.stageType != 3) {
				owner.castSkill2 = true;
			} else {
				owner.onSkillUsed(1);
			}
		}
	}
};
