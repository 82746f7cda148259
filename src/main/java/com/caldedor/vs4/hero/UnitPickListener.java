/*
 * Handles a click on a placed marker by making the selected unit the RangedHero's skillTarget and
 * requesting its third skill. The request becomes skill3NetRequested in stage type 6 while a round
 * is queued, goes through activateSkill(2) in stage type 3, and otherwise sets castSkill3.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class UnitPickListener implements View.OnClickListener
{
final RangedHero cacheInstance;

UnitPickListener(RangedHero instance)
{
	cacheInstance = instance;
}

@Override
public void onClick(View v)
{
	Unit unit = MarkerManager.getInstance().selected;
	
	// Towers and dead units are ignored, leaving skillTarget unchanged.
	if(unit.isTower || unit.isDead())
	{
		return;
	}
	
	cacheInstance.skillTarget = unit;
	
	if(GameState.stageType == 6)
	{
		if(GameRenderer.roundQueued)
		{
			cacheInstance.skill3NetRequested = true;
		}
		else
		{
			cacheInstance.castSkill3 = true;
		}
	}
	else if(GameState.stageType == 3)
	{
		cacheInstance.activateSkill(2);
	}
	else
	{
		cacheInstance.castSkill3 = true;
	}
}
}
