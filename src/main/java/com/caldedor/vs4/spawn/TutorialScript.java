/*
 * Scripts campaign stages: it maps a chapter index from 0 to 15 to title and story-text resources,
 * and onStageEvent reacts to a (stageSeries, event) pair by adding or changing units in GameState.
 * In most stages the script acts only while GameState.turnIndex is 1. Event 10 of stages 6, 7, 8
 * and 10 records a teamB unit's spriteBase into the static cache fields. Later events of the same
 * stage copy that value onto the units they create, so the caching event has to be handled first.
 * Units made by those later events go into GameState.reserveHeroes, and a final pass refreshes
 * them, levels them by player count and heals them.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

public class TutorialScript {

	/**
	 * Holds the spriteBase last seen on a matching teamB unit. Because it is static, the value
	 * survives between calls and between stages, and it stays unchanged when no unit matches.
	 */
	static int cachedUnitTypeA;
	static int cachedUnitTypeB;

	public static int[] fetchIndexList(int stageSeries, boolean isFinalChapter){
		return null;
	}
	
	public static int getChapterTitle(int chapterIndex){

		// An index outside 0 to 15 fails every comparison and yields -1 instead of a resource id.
		return chapterIndex == 0 ? R.string.cam01_1_title :
				chapterIndex == 1 ? R.string.cam01_2_title :
				chapterIndex == 2 ? R.string.cam01_3_title :
				chapterIndex == 3 ? R.string.cam01_4_title :
				chapterIndex == 4 ? R.string.cam01_5_title :
				chapterIndex == 5 ? R.string.cam01_6_title :
				chapterIndex == 6 ? R.string.cam01_7_title :
				chapterIndex == 7 ? R.string.cam01_8_title :
				chapterIndex == 8 ? R.string.cam01_9_title :
				chapterIndex == 9 ? R.string.cam01_10_title :
				chapterIndex == 10 ? R.string.cam01_11_title :
				chapterIndex == 11 ? R.string.cam01_12_title :
				chapterIndex == 12 ? R.string.cam01_13_title :
				chapterIndex == 13 ? R.string.cam01_14_title :
				chapterIndex == 14 ? R.string.cam01_15_title :
				chapterIndex == 15 ? R.string.cam01_end_title :
					
				-1;
	}
	
	/**
	 * Handles one stage event. Several blocks can run in the same call, each guarded by its own
	 * stage and event test, and the method returns false in every case.
	 */
	public static boolean onStageEvent(int stageSeries, int event){
		
		// start charging
		if (stageSeries == 1 && event == 360 && GameState.turnIndex == 1){

			// Adds three team A units, one for each defender that findRightUnitInSlot returns for
			// slots 1, 2 and 3, each placed at the left edge in that defender's lane and row.
			for (int i=0; i<3; i++){
				Unit defender = BattleField.findRightUnitInSlot(i+1);
				// Picks the createUnit argument for each pass: i = 0 gives 1, i = 1 gives 4 and i
				// = 2 gives 7.
				int slot = i == 0 ? 1 : 0;
				if (i == 1) slot = 4;
				if (i == 2) slot = 7;
				Unit charger = BattleField.createUnit(slot);
				charger.spriteBase = UnitDispatch.slotOrder[i];
				charger.posX = GameRenderer.leftX;
				charger.homeX = charger.posX;
				charger.lane = defender.lane;
				charger.homeY = defender.posY;
				charger.posY = defender.posY;
				charger.slot = defender.lane;
				charger.onTeamA = true;
				charger.aiControlled = true;
				
				// Only the first charger is flagged front; the other two are flagged back.
				if (i == 0) charger.isFront = true;
				else charger.isBack = true;
				
				charger.isMoving = true;
				
				// update runs before the unit joins teamA, and MarkerManager.needsReset is raised
				// after each addition.
				charger.update();
				GameState.asHero(charger);
				GameState.teamA.add(charger);

				MarkerManager.needsReset = true;
				
				// Any teamB unit in state 4 that shares the charger's lane is moved to state 6.
				for (int a=0; a<GameState.teamB.size(); a++){
					
					if (GameState.teamB.get(a).state == 4
					&& GameState.teamB.get(a).lane == charger.lane){
						
						GameState.teamB.get(a).state = 6;
						Log.d("kkk", "okay " + GameState.teamB.get(a) + " become normal " + charger.lane);
					}
				}
				
			}
			
			
		}

		// cache unit types
		if (stageSeries == 6 && event == 10 && GameState.turnIndex == 1){
				
			// The two passes run separately, and in each one the last matching unit in teamB
			// decides the cached value.
			for (int i=0; i<GameState.teamB.size(); i++){
				Unit u = GameState.teamB.get(i);
				if (u.type == 260) cachedUnitTypeB = u.spriteBase;
			}
				
			for (int i=0; i<GameState.teamB.size(); i++){
				Unit u = GameState.teamB.get(i);
				if (u.type == 200) cachedUnitTypeA = u.spriteBase;
			}
		}
		
		// buff
		boolean addedHero = false;
		
		if (stageSeries == 6
		&& (event == 900 || event == 1300 || event == 1700 || event == 2100 || event == 2500 || event == 2700)
		&& GameState.turnIndex == 1){
			
			// Event 1700 spawns at the left edge, and event 2100 uses type 260 with
			// cachedUnitTypeB. Every other listed event spawns type 200 at the right edge with
			// cachedUnitTypeA.
			boolean onLeft = event == 1700;
			boolean onMonster = event == 2100;
			
			// integer steps of 200 past 800
			float ratio = 1.0f + (event - 800) / 200 * 0.5f;
			
			for (int a=0; a<4; a++){
			
				Unit buffer;
				
				if (onMonster) {
					buffer = BattleField.createUnit(260);
					buffer.spriteBase = cachedUnitTypeB;
				} else {
					buffer = BattleField.createUnit(200);
					buffer.spriteBase = cachedUnitTypeA;
				}
				
				// The unit is created before this check but is added to reserveHeroes only when
				// findUnitInSlot(true, a) returns a unit.
				Unit anchor = BattleField.findUnitInSlot(true, a);
				if (anchor != null){
				
					if (onLeft)
						buffer.posX = GameRenderer.leftX;
					else
						buffer.posX = GameRenderer.rightX;
					
					
					// The division in ratio is integer, so ratio rises in steps of 0.5. Event 900
					// gives 100/200 = 0 and a ratio of 1.0, 1300 gives 2.0, 2100 gives 1300/200 =
					// 6 and 4.0, and 2700 gives 1900/200 = 9 and 5.5. homeX then sits that many
					// hero widths left of rightX.
					buffer.homeX = GameRenderer.rightX - GameRenderer.heroWidth * ratio;
					// Lane and slot both take the anchor's slot, and the row comes from the
					// anchor's posY.
					buffer.lane = anchor.slot;
					buffer.homeY = anchor.posY;
					buffer.posY = anchor.posY;
					buffer.slot = anchor.slot;				
					buffer.onTeamA = false;
					GameState.reserveHeroes.add(buffer);
					
				}
			
			}
			
			addedHero = true;
			
		}
		
		// Stages 7, 8 and 10 repeat the stage 6 pattern with a fixed ratio, one unit type each
		// (260, 233 and 234) and entry from the left edge. Each stage needs its own event 10 to
		// have filled cachedUnitTypeB first.
		if (stageSeries == 7 && event == 10 && GameState.turnIndex == 1){
			
			for (int i=0; i<GameState.teamB.size(); i++){
				Unit u = GameState.teamB.get(i);
				if (u.type == 260) cachedUnitTypeB = u.spriteBase;
			}
		}
		
		if (stageSeries == 7
		&& event == 750
		&& GameState.turnIndex == 1){

			// A ratio of 1.5 puts homeX one and a half hero widths left of rightX.
			float ratio = 1.5f;
			
			for (int a=0; a<4; a++){
			
				Unit buffer;
				
				buffer = BattleField.createUnit(260);
				buffer.spriteBase = cachedUnitTypeB;
				Unit anchor = BattleField.findUnitInSlot(true, a);
				if (anchor != null){
				
					buffer.posX = GameRenderer.leftX;
					
					buffer.homeX = GameRenderer.rightX - GameRenderer.heroWidth * ratio;
					buffer.lane = anchor.slot;
					buffer.homeY = anchor.posY;
					buffer.posY = anchor.posY;
					buffer.slot = anchor.slot;				
					buffer.onTeamA = false;
					GameState.reserveHeroes.add(buffer);
					
				}
			
			}
			
			addedHero = true;
			
		}

		// cache unit type
		if (stageSeries == 8 && event == 10 && GameState.turnIndex == 1){
				
			for (int i=0; i<GameState.teamB.size(); i++){
				Unit u = GameState.teamB.get(i);
				if (u.type == 233) cachedUnitTypeB = u.spriteBase;
			}
				
		}
		
		if (stageSeries == 8
		&& event == 800
		&& GameState.turnIndex == 1){

			float ratio = 1.5f;
			
			for (int a=0; a<4; a++){
			
				Unit buffer;
				
				buffer = BattleField.createUnit(233);
				buffer.spriteBase = cachedUnitTypeB;
				Unit anchor = BattleField.findUnitInSlot(true, a);
				if (anchor != null){
				
					buffer.posX = GameRenderer.leftX;
					
					buffer.homeX = GameRenderer.rightX - GameRenderer.heroWidth * ratio;
					buffer.lane = anchor.slot;
					buffer.homeY = anchor.posY;
					buffer.posY = anchor.posY;
					buffer.slot = anchor.slot;				
					buffer.onTeamA = false;
					GameState.reserveHeroes.add(buffer);
					
				}
			
			}
			
			addedHero = true;
			
		}

		if (stageSeries == 10 && event == 10 && GameState.turnIndex == 1){
				
			for (int i=0; i<GameState.teamB.size(); i++){
				Unit u = GameState.teamB.get(i);
				if (u.type == 234) cachedUnitTypeB = u.spriteBase;
			}
				
		}
		
		if (stageSeries == 10
		&& event == 600
		&& GameState.turnIndex == 1){

			float ratio = 1.5f;
			
			for (int a=0; a<4; a++){
			
				Unit buffer;
				
				buffer = BattleField.createUnit(234);
				buffer.spriteBase = cachedUnitTypeB;
				Unit anchor = BattleField.findUnitInSlot(true, a);
				if (anchor != null){
				
					buffer.posX = GameRenderer.leftX;
					
					buffer.homeX = GameRenderer.rightX - GameRenderer.heroWidth * ratio;
					buffer.lane = anchor.slot;
					buffer.homeY = anchor.posY;
					buffer.posY = anchor.posY;
					buffer.slot = anchor.slot;				
					buffer.onTeamA = false;
					GameState.reserveHeroes.add(buffer);
					
				}
			
			}
			
			addedHero = true;
			
		}

		// Unlike the other blocks, this one does not check turnIndex, so it acts on event 60 in
		// any turn.
		if (stageSeries == 12){
			if (event == 60){

				Unit elen = BattleField.findRightUnitInSlot(0);

				// Skipped when findRightUnitInSlot(0) returns no unit. Otherwise addStat is called
				// for three stats, each with 9999.
				if (elen != null){
					elen.addStat(16, 0, 9999);
					elen.addStat(15, 0, 9999);
					elen.addStat(12, 0, 9999);
				}
				
			}
		}

		// addedHero is set by any block that spawned units. The pass then covers every unit in
		// reserveHeroes, including ones added before this call.
		if (addedHero)
			for (int a=0; a<GameState.reserveHeroes.size(); a++){
				Unit buff = GameState.reserveHeroes.get(a);
				
				buff.update();
				
				// levelUp is called once for each of these checks: playerCount 1 gives one call,
				// and 2 or more gives two.
				if (GameState.playerCount > 0) buff.levelUp(false);
				if (GameState.playerCount > 1) buff.levelUp(false);
				
				// Healing comes after levelUp, so hp matches the raised maxHp.
				buff.hp = buff.maxHp;
				
				buff.aiControlled = true;
				buff.isMoving = false;	
			
				// Units of these five types also enter state 7 with stateTime cleared before reset
				// runs.
				if (buff.type == 221
				|| buff.type == 224
				|| buff.type == 225
				|| buff.type == 201
				|| buff.type == 223){
					buff.state = 7;
					buff.stateTime = 0;
					buff.reset();
					
				}
			}
			
		return false;
	}
	
	public static String[] getChapterText(int chapterIndex, boolean isCredit, Context c){
		// Each story string is split on newlines into lines. An index outside 0 to 15 returns
		// null, and c must be non-null for any index in range.
		return chapterIndex == 0 ? c.getString(R.string.cam01_1_st).split("\n") :
			chapterIndex == 1 ? c.getString(R.string.cam01_2_st).split("\n") :
			chapterIndex == 2 ? c.getString(R.string.cam01_3_st).split("\n") :
			chapterIndex == 3 ? c.getString(R.string.cam01_4_st).split("\n") :
			chapterIndex == 4 ? c.getString(R.string.cam01_5_st).split("\n") :
			chapterIndex == 5 ? c.getString(R.string.cam01_6_st).split("\n") :
			chapterIndex == 6 ? c.getString(R.string.cam01_7_st).split("\n") :
			chapterIndex == 7 ? c.getString(R.string.cam01_8_st).split("\n") :
			chapterIndex == 8 ? c.getString(R.string.cam01_9_st).split("\n") :
			chapterIndex == 9 ? c.getString(R.string.cam01_10_st).split("\n") :
			chapterIndex == 10 ? c.getString(R.string.cam01_11_st).split("\n") :
			chapterIndex == 11 ? c.getString(R.string.cam01_12_st).split("\n") :
			chapterIndex == 12 ? c.getString(R.string.cam01_13_st).split("\n") :			
			chapterIndex == 13 ? c.getString(R.string.cam01_14_st).split("\n") :
			chapterIndex == 14 ? c.getString(R.string.cam01_15_st).split("\n") :
			chapterIndex == 15 ? c.getString(R.string.cam01_end_st).split("\n") : null;
	}

}
