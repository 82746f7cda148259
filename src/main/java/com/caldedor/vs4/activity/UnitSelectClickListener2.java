/*
 * Click handler for a slot index. While a skill is being selected it turns on skill 2 of the left
 * unit in that slot, then clears selection and calls selectSkill with index plus one.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

class UnitSelectClickListener2 implements View.OnClickListener {
    final GameActivity activity;
    final int index;
    final Unit unit;

    UnitSelectClickListener2(GameActivity activity, int index, Unit unit) {
        this.activity = activity;
        this.index = index;
        this.unit = unit;
    }

    public void onClick(View v) {
        // Only read when isSelectingSkill is true; a null result from findLeftUnitInSlot would
        // then throw on the assignment.
        Unit hero = BattleField.findLeftUnitInSlot(this.index);
        if (this.activity.isSelectingSkill) {
            hero.skill2Active = true;
        }
        this.activity.isSelectingSkill = false;
        // The skill flags of a non-null stored unit are rolled in every stage type except 1.
        if (GameState.stageType != 1 && this.unit != null) {
            BattleField.rollSkillFlags(this.unit);
        }
        this.activity.selectSkill(this.index + 1);
    }
}
