/*
 * Supplies the text and scripted reinforcements for a 17-scene tutorial campaign. getTitleRes and
 * getStoryLines map scene indices 0 to 16 to string resources and return -1 or null for any other
 * index. triggerScriptEvent takes a scene and an event tick. On tick 10 it copies sprite bases of
 * chosen enemy types from GameState.teamB into the static lastMainX and lastAltX. On later ticks
 * it builds units placed in the lane and slot of units found by BattleField.findUnitInSlot, then
 * queues them in GameState.reserveHeroes or adds them to GameState.teamA. Those two statics are
 * shared by every call, so a scene's tick-10 capture must run before its spawn ticks, or spawns
 * reuse values left by an earlier scene.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

/**
 * Holds only static state and methods, so all script progress lives in the class fields and is
 * shared by every caller.
 */
public class TutorialScript2
{
	static int stepCount = 0;
	static boolean finished = false;

	public static int[] getLaneIndices(int scene, boolean isCpu) { return null; }
	
	/**
	 * Holds a spriteBase value, not a coordinate, copied from a team-B unit on a capture tick and
	 * given to the units spawned later in the same scene. lastAltX plays the same role for a
	 * second unit type.
	 */
	static int lastMainX;
	static int lastAltX;

	/** Tutorial script: 17 scenes */

	/** Get title resource ID for a scene */
	public static int getTitleRes(int scene)
	{
		// Chained ternary over scene indices; index 16 maps to the end title, and any index
		// outside 0 to 16 yields -1, so callers must check for it before using the value as a
		// resource ID.
		return scene == 0 ? R.string.cam05_1_title : scene == 1 ? R.string.cam05_2_title :
			   scene == 2 ? R.string.cam05_3_title : scene == 3 ? R.string.cam05_4_title :
			   scene == 4 ? R.string.cam05_5_title : scene == 5 ? R.string.cam05_6_title :
			   scene == 6 ? R.string.cam05_7_title : scene == 7 ? R.string.cam05_8_title :
			   scene == 8 ? R.string.cam05_9_title : scene == 9 ? R.string.cam05_10_title :
			   scene == 10 ? R.string.cam05_11_title : scene == 11 ? R.string.cam05_12_title :
			   scene == 12 ? R.string.cam05_13_title : scene == 13 ? R.string.cam05_14_title :
			   scene == 14 ? R.string.cam05_15_title : scene == 15 ? R.string.cam05_16_title :
			   scene == 16 ? R.string.cam05_end_title : -1;
	}

	/** Spawns the scripted units for a scene at the given event tick. Always returns false. */
	public static boolean triggerScriptEvent(int scene, int eventType)
	{
		Unit targetUnit;
		Unit cachedUnit;
		Unit summonedUnit;
		// Set by branches that queue units in reserveHeroes, and it gates the preparation pass at
		// the end. The tick-2550 branch adds to teamA directly and leaves it unchanged.
		boolean handled = false;

		// Capture tick: scans the enemy list and records the sprite base of types 240 and 233. If
		// several units share a type, the last one in the list wins.
		if (scene == 0 && eventType == 10)
		{
			for (int ii = 0; ii < GameState.teamB.size(); ii++)
			{
				cachedUnit = (Unit) GameState.teamB.get(ii);
				if (cachedUnit.type == 240) lastMainX = cachedUnit.spriteBase;
				if (cachedUnit.type == 233) lastAltX = cachedUnit.spriteBase;
			}
		}

		// Ten fixed ticks each spawn one attacker, lined up with whatever unit occupies slot 0.
		// When that slot is empty the tick spawns nothing.
		if (scene == 0 && (eventType == 700 || eventType == 1000 || eventType == 1300 || eventType == 1600 || eventType == 1900 || eventType == 2200 || eventType == 2500 || eventType == 2600 || eventType == 2700 || eventType == 2800))
		{
			targetUnit = BattleField.findUnitInSlot(true, 0);
			if (targetUnit != null)
			{
				// Ticks 700, 1300, 1600 and 1900 spawn type 233 with lastAltX; the other six ticks
				// spawn type 240 with lastMainX.
				summonedUnit = BattleField.createUnit(eventType == 700 || eventType == 1300 || eventType == 1600 || eventType == 1900 ? 233 : 240);
				summonedUnit.spriteBase = lastMainX;
				if (eventType == 700 || eventType == 1300 || eventType == 1600 || eventType == 1900) summonedUnit.spriteBase = lastAltX;
				// nextInt(5) returns 0 to 4, so the offset runs from -2 to 2 spacings. A draw of 4
				// gives rightX minus 2 times heroSpacing, and a draw of 0 gives rightX plus 2
				// times heroSpacing.
				summonedUnit.posX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				// homeX copies the right-side position before the tick-1300 override, so that unit
				// keeps a right-side home while it starts at leftX.
				summonedUnit.homeX = summonedUnit.posX;
				summonedUnit.startLane = targetUnit.lane;
				summonedUnit.facingRight = false;
				summonedUnit.startRow = targetUnit.slot;
				summonedUnit.slot = targetUnit.slot;
				summonedUnit.lane = targetUnit.lane;
				if (eventType == 1300) { summonedUnit.posX = GameRenderer.leftX; summonedUnit.facingRight = true; }
				GameState.reserveHeroes.add(summonedUnit);
				handled = true;
			}
		}

		// Hands control from the unit in slot 0 to a new type-23 unit. Player control, camera
		// target and HUD move to the new unit, and the old unit is hidden.
		if (scene == 0 && eventType == 2550)
		{
			targetUnit = BattleField.findUnitInSlot(true, 0);
			if (targetUnit != null)
			{
				summonedUnit = BattleField.createUnit(23);
				summonedUnit.spriteBase = UnitDispatch.slotOrder[0];
				summonedUnit.posX = GameRenderer.leftX;
				summonedUnit.homeX = GameRenderer.leftX;
				summonedUnit.startLane = targetUnit.lane;
				summonedUnit.playerControlled = true;
				summonedUnit.cameraTarget = true;
				summonedUnit.showHud = true;
				summonedUnit.startRow = targetUnit.slot;
				summonedUnit.slot = targetUnit.slot;
				summonedUnit.lane = targetUnit.lane;
				// resetState runs after the flags and position are set, so it starts from the
				// final placement.
				summonedUnit.facingRight = true; summonedUnit.visible = true; summonedUnit.onTeamA = true; summonedUnit.resetState();
				// Clearing these flags on the old unit keeps two units from both holding player
				// control, camera focus and the HUD.
				targetUnit.visible = false;
				targetUnit.playerControlled = false;
				targetUnit.cameraTarget = false;
				targetUnit.showHud = false;
				GameState.teamA.add(summonedUnit);
				// Flags the marker overlay for a reset, since the unit it follows has just
				// changed.
				MarkerManager.needsReset = true;
				GameState.asHero(summonedUnit);
				// Adds a hidden type-300 companion, variant 1, whose owner is the old slot-0 unit
				// and not the new type-23 unit.
				summonedUnit = BattleField.createUnit(300);
				summonedUnit.spriteBase = UnitDispatch.slotOrder[1];
				summonedUnit.posX = GameRenderer.leftX;
				summonedUnit.homeX = GameRenderer.leftX;
				summonedUnit.startLane = targetUnit.lane;
				summonedUnit.owner = targetUnit;
				summonedUnit.startRow = targetUnit.slot;
				summonedUnit.slot = targetUnit.slot;
				summonedUnit.lane = targetUnit.lane;
				summonedUnit.facingRight = true; summonedUnit.visible = false; summonedUnit.variant = 1; summonedUnit.onTeamA = true; summonedUnit.resetState();
				GameState.teamA.add(summonedUnit);
			}
		}

		// On scenes 1 and 2 at tick 100 of turn 1, each occupied slot from 0 to 3 gets its own
		// hidden type-300 companion, owned by that slot's unit.
		if ((scene == 1 || scene == 2) && eventType == 100 && GameState.turnIndex == 1)
		{
			for (int ii = 0; ii < 4; ii++)
			{
				targetUnit = BattleField.findUnitInSlot(true, ii);
				if (targetUnit != null)
				{
					summonedUnit = BattleField.createUnit(300);
					summonedUnit.spriteBase = UnitDispatch.slotOrder[0];
					summonedUnit.posX = GameRenderer.leftX;
					summonedUnit.homeX = GameRenderer.leftX;
					summonedUnit.startLane = targetUnit.lane;
					summonedUnit.owner = targetUnit;
					summonedUnit.startRow = targetUnit.slot;
					summonedUnit.slot = targetUnit.slot;
					summonedUnit.lane = targetUnit.lane;
					summonedUnit.facingRight = true; summonedUnit.visible = false; summonedUnit.variant = 1; summonedUnit.onTeamA = true; summonedUnit.resetState();
					GameState.teamA.add(summonedUnit);
				}
			}
		}

		if (scene == 1 && eventType == 10)
		{
			for (int ii = 0; ii < GameState.teamB.size(); ii++)
			{
				cachedUnit = (Unit) GameState.teamB.get(ii);
				if (cachedUnit.type == 240) lastMainX = cachedUnit.spriteBase;
				// Scene 1 tracks type 231 as its second enemy type, where scene 0 used 233.
				if (cachedUnit.type == 231) lastAltX = cachedUnit.spriteBase;
			}
		}

		// Spawns one enemy per occupied slot. handled is set even when no slot is occupied, so the
		// preparation pass still runs over whatever reserveHeroes already holds.
		if (scene == 1 && GameState.turnIndex == 1 && (eventType == 900 || eventType == 1100 || eventType == 1200 || eventType == 1300 || eventType == 1400))
		{
			for (int ii = 0; ii < 4; ii++)
			{
				targetUnit = BattleField.findUnitInSlot(true, ii);
				if (targetUnit != null)
				{
					// Ticks 1100 and 1300 spawn type 231 with lastAltX, and ticks 900, 1200 and
					// 1400 spawn type 240 with lastMainX.
					summonedUnit = BattleField.createUnit(eventType == 1100 || eventType == 1300 ? 231 : 240);
					summonedUnit.spriteBase = lastMainX;
					if (eventType == 1100 || eventType == 1300) summonedUnit.spriteBase = lastAltX;
					summonedUnit.posX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
					summonedUnit.homeX = summonedUnit.posX;
					summonedUnit.startLane = targetUnit.lane;
					summonedUnit.startRow = targetUnit.slot;
					summonedUnit.slot = targetUnit.slot;
					summonedUnit.lane = targetUnit.lane;
					summonedUnit.facingRight = false;
					summonedUnit.visible = true;
					GameState.reserveHeroes.add(summonedUnit);
				}
			}
			handled = true;
		}

		if (scene == 2 && eventType == 10)
		{
			for (int ii = 0; ii < GameState.teamB.size(); ii++)
			{
				cachedUnit = (Unit) GameState.teamB.get(ii);
				if (cachedUnit.type == 240) lastMainX = cachedUnit.spriteBase;
				if (cachedUnit.type == 234) lastAltX = cachedUnit.spriteBase;
			}
		}

		if (scene == 2 && GameState.turnIndex == 1 && (eventType == 900 || eventType == 1100 || eventType == 1200 || eventType == 1300))
		{
			for (int ii = 0; ii < 4; ii++)
			{
				targetUnit = BattleField.findUnitInSlot(true, ii);
				if (targetUnit != null)
				{
					summonedUnit = BattleField.createUnit(234);
					summonedUnit.spriteBase = lastAltX;
					summonedUnit.posX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
					summonedUnit.homeX = summonedUnit.posX;
					summonedUnit.startLane = targetUnit.lane;
					summonedUnit.startRow = targetUnit.slot;
					summonedUnit.slot = targetUnit.slot;
					summonedUnit.lane = targetUnit.lane;
					summonedUnit.facingRight = false;
					summonedUnit.visible = true;
					GameState.reserveHeroes.add(summonedUnit);
				}
			}
			handled = true;
		}

		if (scene == 2 && GameState.turnIndex == 1 && (eventType == 1500 || eventType == 1700 || eventType == 1900 || eventType == 2100))
		{
			for (int ii = 0; ii < 4; ii++)
			{
				targetUnit = BattleField.findUnitInSlot(true, ii);
				if (targetUnit != null)
				{
					// Ticks 1500 and 1900 spawn type 240 with lastMainX; ticks 1700 and 2100 spawn
					// type 234 with lastAltX.
					summonedUnit = BattleField.createUnit(eventType == 1500 || eventType == 1900 ? 240 : 234);
					if (eventType == 1500 || eventType == 1900) summonedUnit.spriteBase = lastMainX;
					else summonedUnit.spriteBase = lastAltX;
					summonedUnit.posX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
					summonedUnit.homeX = summonedUnit.posX;
					// posX is replaced after homeX is taken, so these units enter from the left,
					// facing right, while their home stays near rightX.
					summonedUnit.posX = GameRenderer.leftX;
					summonedUnit.startLane = targetUnit.lane;
					summonedUnit.startRow = targetUnit.slot;
					summonedUnit.slot = targetUnit.slot;
					summonedUnit.lane = targetUnit.lane;
					summonedUnit.facingRight = true;
					summonedUnit.visible = true;
					GameState.reserveHeroes.add(summonedUnit);
				}
			}
			handled = true;
		}

		// Scene 4 captures on turn 2, not turn 1, and only for type 234.
		if (scene == 4 && GameState.turnIndex == 2 && eventType == 10)
		{
			for (int ii = 0; ii < GameState.teamB.size(); ii++)
			{
				cachedUnit = (Unit) GameState.teamB.get(ii);
				if (cachedUnit.type == 234) lastMainX = cachedUnit.spriteBase;
			}
		}

		if (scene == 4 && GameState.turnIndex == 2 && (eventType == 400 || eventType == 800 || eventType == 1200 || eventType == 1500))
		{
			for (int ii = 0; ii < 4; ii++)
			{
				targetUnit = BattleField.findUnitInSlot(true, ii);
				if (targetUnit != null)
				{
					summonedUnit = BattleField.createUnit(234);
					summonedUnit.spriteBase = lastMainX;
					summonedUnit.posX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
					summonedUnit.homeX = summonedUnit.posX;
					summonedUnit.posX = GameRenderer.leftX;
					summonedUnit.startLane = targetUnit.lane;
					summonedUnit.startRow = targetUnit.slot;
					summonedUnit.slot = targetUnit.slot;
					summonedUnit.lane = targetUnit.lane;
					summonedUnit.facingRight = true;
					summonedUnit.visible = true;
					GameState.reserveHeroes.add(summonedUnit);
				}
			}
			handled = true;
		}

		if (scene == 5 && GameState.turnIndex == 1 && eventType == 10)
		{
			for (int ii = 0; ii < GameState.teamB.size(); ii++)
			{
				cachedUnit = (Unit) GameState.teamB.get(ii);
				if (cachedUnit.type == 221) lastMainX = cachedUnit.spriteBase;
				if (cachedUnit.type == 225) lastAltX = cachedUnit.spriteBase;
			}
		}

		if (scene == 5 && GameState.turnIndex == 1 && (eventType == 500 || eventType == 1000))
		{
			// Eight passes over ii % 4 give up to two units per occupied slot. ii / 4 is 0 for
			// passes 0 to 3 and 1 for passes 4 to 7.
			for (int ii = 0; ii < 8; ii++)
			{
				targetUnit = BattleField.findUnitInSlot(true, ii % 4);
				if (targetUnit != null)
				{
					// At tick 500 the second group gets type 225 and the first group 221; at tick
					// 1000 the types are swapped. The sprite-base choice below follows the same
					// test.
					summonedUnit = BattleField.createUnit((eventType == 500 && ii / 4 == 1) || (eventType == 1000 && ii / 4 == 0) ? 225 : 221);
					summonedUnit.facingRight = false;
					// The second group sits half a heroWidth further left. For example, at ii = 5
					// the position is shifted by heroWidth / 2.
					summonedUnit.posX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing - ii / 4 * GameRenderer.heroWidth / 2.0F;
					summonedUnit.homeX = summonedUnit.posX;
					summonedUnit.startLane = targetUnit.lane;
					// At tick 1000 both groups start at leftX facing right, with the second group
					// shifted right by half a heroWidth; homeX keeps the right-side value.
					if (eventType == 1000) { summonedUnit.facingRight = true; summonedUnit.posX = GameRenderer.leftX + ii / 4 * GameRenderer.heroWidth / 2.0F; }
					summonedUnit.spriteBase = lastMainX;
					if ((eventType == 500 && ii / 4 == 1) || (eventType == 1000 && ii / 4 == 0)) summonedUnit.spriteBase = lastAltX;
					summonedUnit.startRow = targetUnit.slot;
					summonedUnit.slot = targetUnit.slot;
					summonedUnit.lane = targetUnit.lane;
					summonedUnit.visible = true;
					summonedUnit.variant = 1;
					GameState.reserveHeroes.add(summonedUnit);
				}
			}
			handled = true;
		}

		if (scene == 5 && GameState.turnIndex == 1 && eventType == 1700)
		{
			for (int ii = 0; ii < 8; ii++)
			{
				targetUnit = BattleField.findUnitInSlot(true, ii % 4);
				if (targetUnit != null)
				{
					summonedUnit = BattleField.createUnit(240);
					summonedUnit.facingRight = false;
					summonedUnit.posX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing - ii / 4 * GameRenderer.heroWidth / 2.0F;
					summonedUnit.homeX = summonedUnit.posX;
					summonedUnit.startLane = targetUnit.lane;
					// The first four passes come from the right, facing left; passes 4 to 7 start
					// at leftX, facing right.
					if (ii > 3) { summonedUnit.facingRight = true; summonedUnit.posX = GameRenderer.leftX; }
					summonedUnit.spriteBase = UnitDispatch.slotOrder[0];
					summonedUnit.startRow = targetUnit.slot;
					summonedUnit.slot = targetUnit.slot;
					summonedUnit.lane = targetUnit.lane;
					summonedUnit.visible = true;
					GameState.reserveHeroes.add(summonedUnit);
				}
			}
			handled = true;
		}

		if (scene == 13 && GameState.turnIndex == 1 && eventType == 10)
		{
			for (int ii = 0; ii < GameState.teamB.size(); ii++)
			{
				cachedUnit = (Unit) GameState.teamB.get(ii);
				if (cachedUnit.type == 235) lastMainX = cachedUnit.spriteBase;
			}
		}

		// Spawns only on turns after the first, using the lastMainX captured on turn 1, so that
		// capture must have run earlier in the scene.
		if (scene == 13 && GameState.turnIndex > 1 && eventType == 500)
		{
			for (int ii = 0; ii < 4; ii++)
			{
				targetUnit = BattleField.findUnitInSlot(true, ii % 4);
				if (targetUnit != null)
				{
					summonedUnit = BattleField.createUnit(235);
					summonedUnit.facingRight = true;
					summonedUnit.posX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing - ii / 4 * GameRenderer.heroWidth / 2.0F;
					summonedUnit.homeX = summonedUnit.posX;
					summonedUnit.startLane = targetUnit.lane;
					summonedUnit.posX = GameRenderer.leftX;
					summonedUnit.spriteBase = lastMainX;
					summonedUnit.startRow = targetUnit.slot;
					summonedUnit.slot = targetUnit.slot;
					summonedUnit.lane = targetUnit.lane;
					summonedUnit.visible = true;
					summonedUnit.variant = 1;
					GameState.reserveHeroes.add(summonedUnit);
				}
			}
			handled = true;
		}

		if (scene == 15 && GameState.turnIndex == 1 && eventType == 12)
		{
			// Tick 12 of turn 1 switches the turn controller off; the check below can switch it
			// back on.
			TurnController.active = false;
		}

		if (scene == 15)
		{
			// Runs on every tick of scene 15. Once no slot is occupied, it starts a countdown of
			// 540 one time; the active guard keeps later ticks from restarting it.
			if (BattleField.countOccupiedSlots() == 0)
			{
				if (!TurnController.active)
				{
					TurnController.countdown = 540;
					TurnController.active = true;
				}
			}
		}

		// Prepare every queued unit, strengthening it once per extra player (at most twice)
		if (handled)
		{
			// Walks every unit now in reserveHeroes, not only those this call added, so earlier
			// queued units are reset and levelled again.
			for (int ii = 0; ii < GameState.reserveHeroes.size(); ii++)
			{
				summonedUnit = (Unit) GameState.reserveHeroes.get(ii);
				summonedUnit.resetStats();
				if (GameState.playerCount > 0) summonedUnit.levelUp(false);
				if (GameState.playerCount > 1) summonedUnit.levelUp(false);
				// hp is filled after the level-ups, so the new unit starts at the raised maximum.
				summonedUnit.hp = summonedUnit.maxHp;
				summonedUnit.visible = true;
				// These five types start in state 7 with a type-specific stateTime before onSpawn:
				// 225 gets 8, 201 gets 1 when variant is 1, and the rest get 0.
				if (summonedUnit.type == 221 || summonedUnit.type == 224 || summonedUnit.type == 225 || summonedUnit.type == 201 || summonedUnit.type == 223)
				{
					summonedUnit.state = 7;
					summonedUnit.stateTime = 0;
					if (summonedUnit.type == 225) summonedUnit.stateTime = 8;
					else if (summonedUnit.type == 201) { summonedUnit.stateTime = 0; if (summonedUnit.variant == 1) summonedUnit.stateTime = 1; }
					summonedUnit.onSpawn();
				}
			}
		}

		return false;
	}

	/** Get story lines for a scene */
	public static String[] getStoryLines(int scene, boolean isCpu, Context ctx)
	{
		// Splits each story string on newline characters into lines. Any scene outside 0 to 16
		// returns null, so callers must check before iterating.
		return scene == 0 ? ctx.getString(R.string.cam05_1_st).split("\n") :
			   scene == 1 ? ctx.getString(R.string.cam05_2_st).split("\n") :
			   scene == 2 ? ctx.getString(R.string.cam05_3_st).split("\n") :
			   scene == 3 ? ctx.getString(R.string.cam05_4_st).split("\n") :
			   scene == 4 ? ctx.getString(R.string.cam05_5_st).split("\n") :
			   scene == 5 ? ctx.getString(R.string.cam05_6_st).split("\n") :
			   scene == 6 ? ctx.getString(R.string.cam05_7_st).split("\n") :
			   scene == 7 ? ctx.getString(R.string.cam05_8_st).split("\n") :
			   scene == 8 ? ctx.getString(R.string.cam05_9_st).split("\n") :
			   scene == 9 ? ctx.getString(R.string.cam05_10_st).split("\n") :
			   scene == 10 ? ctx.getString(R.string.cam05_11_st).split("\n") :
			   scene == 11 ? ctx.getString(R.string.cam05_12_st).split("\n") :
			   scene == 12 ? ctx.getString(R.string.cam05_13_st).split("\n") :
			   scene == 13 ? ctx.getString(R.string.cam05_14_st).split("\n") :
			   scene == 14 ? ctx.getString(R.string.cam05_15_st).split("\n") :
			   scene == 15 ? ctx.getString(R.string.cam05_16_st).split("\n") :
			   scene == 16 ? ctx.getString(R.string.cam05_end_st).split("\n") : null;
	}
}
