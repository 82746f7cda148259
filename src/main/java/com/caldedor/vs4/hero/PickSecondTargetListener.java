/*
 * Handles a tap on a marked unit for the third skill, mirroring the first-target listener. When
 * stageType is 6 and a round is queued, the cast waits in pendingSkillE instead.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GalleryView;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class PickSecondTargetListener implements View.OnClickListener {
	final SkillUnit owner;

	PickSecondTargetListener(SkillUnit owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Unit selected = MarkerManager.getInstance().selected;
		if(!selected.untargetable && !selected.isDead()) {
			this.owner.target = selected;
			if(GameState.stageType == 6) {
				if(GameRenderer.roundQueued) {
					this.owner.pendingSkillE = true;
				} else {
					this.owner.castSkill3 = true;
				}
			} else if(GalleryView.selectedLane == -1) {
				this.owner.castSkill3 = true;
			} else {
				this.owner.selectTarget(2);
			}

		}
	}
}
