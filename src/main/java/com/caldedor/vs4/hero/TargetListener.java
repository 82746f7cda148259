/*
 * Does the same work as MeleeTargetListener: the tapped marker's unit, when targetable and alive,
 * is stored as skillTarget, and castSkill3 or skill3Queued is set by stage type. Stage type 3
 * calls onSkillSelect(2), which then reaches the base handler because the target is set.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class TargetListener implements View.OnClickListener
{
	final MeleeSkill skill;
	TargetListener(MeleeSkill s)
	{
		this.skill = s;
	}
	
	@Override
	public void onClick(View v) 
	{
		Unit enemy = MarkerManager.getInstance().selected;
		if (!enemy.untargetable && !enemy.isDead())
		{
			skill.skillTarget = enemy;
				
			if (GameState.stageType == 6)
			{
				if (GameRenderer.roundQueued)
				{
					skill.skill3Queued = true;
				}
				else
					skill.castSkill3 = true;
			}
			else if (GameState.stageType != 3)
			{
            	skill.castSkill3 = true;
			}
			else
			{
    			skill.onSkillSelect(2);
			}
		}
	}

}
