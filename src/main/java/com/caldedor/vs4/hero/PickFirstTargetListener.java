/*
 * Handles a tap on a marked unit for the first targeted skill. If MarkerManager's selected unit
 * can be targeted and is alive, it becomes the owner's target. The skill is then cast at once,
 * queued, or handed back to the owner's selection.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class PickFirstTargetListener implements View.OnClickListener {
	final SkillUnit owner;

	PickFirstTargetListener(SkillUnit owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Unit selected = MarkerManager.getInstance().selected;
		if(!selected.untargetable && !selected.isDead()) {
			this.owner.target = selected;
			if(GameState.stageType == 6) {
				if(GameRenderer.roundQueued) {
					this.owner.pendingSkillD = true;
				} else {
					this.owner.castSkill1 = true;
				}
			} else if(GameState.stageType != 3) {
				this.owner.castSkill1 = true;
			} else {
				// target is already set, so SkillUnit.selectTarget(0) skips its own picker and
				// falls through to Unit's selectTarget.
				this.owner.selectTarget(0);
			}

		}
	}
}
