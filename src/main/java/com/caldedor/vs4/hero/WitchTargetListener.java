/*
 * Locks the unit picked on the target markers as the owner's skill 0 target. It then requests the
 * cast in the way the current stage type needs, matching the single-candidate path in
 * WitchUnit.castSkill.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class WitchTargetListener implements View.OnClickListener {
    final WitchUnit owner;

    WitchTargetListener(WitchUnit u) {
        this.owner = u;
    }

    @Override
    public void onClick(View v) {
        Unit u = MarkerManager.getInstance().selected;
        if (u.untargetable || u.isDead()) {
            return;
        }
        this.owner.lockedTarget = u;
        if (GameState.stageType == 6) {
            if (GameRenderer.roundQueued) {
                this.owner.castRequested = true;
                return;
            } else {
                this.owner.castSkill1 = true;
                return;
            }
        }
        if (GameState.stageType != 3) {
            this.owner.castSkill1 = true;
        } else {
            // Because lockedTarget is now set, WitchUnit.castSkill(0) passes straight to the base
            // implementation.
            this.owner.castSkill(0);
        }
    }
}
