/*
 * Builds each numbered stage's enemy wave and fills rosters for that stage. spawnWave creates the
 * stage's fixed units through BattleField.createUnit and appends them to the shared
 * GameState.teamB list. It places each unit by lane row and column, then makes one pass over the
 * whole team that resets state, hands control to the AI, snaps each unit to its lane's row and
 * adds levels for extra players. fillWaveList fills a caller's list from GameState.heroIds,
 * filtered per stage, and spawnBossRow adds three units to teamA in stage 15. The row math reads
 * Screen.bounds and GameRenderer.unitScale, so both must hold current values before any spawn
 * call.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.settings.GameSettings;

import java.util.ArrayList;

public class LevelSpawner {
	/**
	 * Returns 1 for stages 0, 3 and 7 through 12, and 4 for every other stage, including negative
	 * or unknown numbers.
	 */
	public static int getSlotCount(int stage){
		int slots = 4;
		if(stage == 0 || stage == 3 ||stage== 7||stage==8||stage==9||stage==10||stage==11||stage==12){
			slots = 1;
		}
		return slots;
	}

	/**
	 * Returns 1 row for stages 0 and 3 and 4 otherwise; spawnWave and spawnBossRow size their row
	 * layout from this, and no stage gets more than 4, which fits their fixed four-entry row
	 * arrays.
	 */
	public static int getRowCount(int stage){
		int rows = 4;
		if(stage == 0 || stage == 3){
			rows = 1;
		}
		return rows;
	}
	/**
	 * Returns 2 for stage 6, 4 for stages 13 and 14, and 0 otherwise; the checks are separate ifs,
	 * but the stage sets do not overlap, so only one can apply.
	 */
	public static int getExtraSlots(int stage){
		int extraSlots = 0;

		if(stage == 6){
			extraSlots = 2;
		}
		if(stage == 13||stage == 14){
			extraSlots = 4;
		}

		return extraSlots;
	}
	
	/**
	 * Stages outside 0 to 15 add no units, but the closing pass still runs over whatever teamB
	 * already holds.
	 */
	public static void spawnWave(int stage, Context ctx){
		// 65 plus 3.5 gives a per-unit row height of 68.5 before scaling, the same figure
		// spawnBossRow writes directly.
		float heroHeight = 65+3.5f;
		//rows
		int rowCount = LevelSpawner.getRowCount(stage);
		float heroesHeight = rowCount* heroHeight*GameRenderer.unitScale;
		float screenHeight = Screen.bounds.height();
		// The gap is negative: the screen height plus all rows' scaled unit heights is split into
		// rowCount + 1 gaps. With rowCount 4, unitScale 1 and a screen 800 high, heroesHeight is
		// 274 and rowGap is (-800 - 274) / 5 = -214.8.
		float rowGap = (-screenHeight-heroesHeight)/(rowCount+1);		
		// Starts at rowCount and counts down, so row i lies rowCount - i gaps from the bottom.
		int rowCounter = rowCount-1+1;
		float rows[] = new float[4];
		for(int i=0;i<rowCount;++i){			
			// Continuing the example, rows[0] is bottom + 4 × -214.8 + 68.5 × 3 = bottom - 653.7
			// and rows[3] is bottom - 214.8; entries at or past rowCount stay 0.
			rows[i]=Screen.bounds.bottom+rowCounter*rowGap+(heroHeight*GameRenderer.unitScale)*(rowCount-1-i);
			--rowCounter;
		}
		
		// Stage 0 places four units on row 0 and lane 0; index 0 gets id 205, index 1 gets 233 and
		// the rest get 240.
		if(stage==0){
			Unit[] waveHeroes = new Unit[4];
			for(int i=0;i<waveHeroes.length;++i){
				int heroId = 240;
					if(i==0){
						heroId = 205;
					}
					if(i==1){
						heroId = 233;
					}
				waveHeroes[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes[i]);

				waveHeroes[i].posY = rows[0];
				
				// Unit i sits i heroWidths left of rightX.
				waveHeroes[i].posX = GameRenderer.rightX-GameRenderer.heroWidth*i;				
				
				// nextInt(5) - 2 gives a whole number from -2 to 2, so each unit is nudged by up
				// to two heroSpacing steps either way.
				waveHeroes[i].posX += (GameRenderer.getRandom().nextInt(5)-2)*GameRenderer.heroSpacing;
				waveHeroes[i].lane = 0;
			}
		}
		
		// Stage 1 has sixteen units in four lanes by i % 4 and four columns by i / 4; for example,
		// i = 5 takes id 231, lane 1 and column 1, while i = 4 keeps the default 204.
		if(stage==1){
			Unit[] waveHeroes2 = new Unit[16];
			for(int i=0;i<waveHeroes2.length;++i){
				int heroId = 204;
				if(i==0||i==7||i==9||i==12){
					heroId = 240;
				}
				else if(i==1||i==3||i==6||i==10){
					heroId = 233;
				}
				else if(i==2||i==5||i==15||i==14){
					heroId = 231;
				}

				
				waveHeroes2[i] = BattleField.createUnit(heroId);
			
				GameState.teamB.add(waveHeroes2[i]);

				// The closing pass sets posY again from rows[lane], which here is the same row.
				waveHeroes2[i].posY = rows[i%4];
				
				// Integer division gives columns 0 to 3, three quarters of a heroWidth apart: i =
				// 13 sits 3 × 0.75 = 2.25 widths left of rightX.
				waveHeroes2[i].posX = GameRenderer.rightX-GameRenderer.heroWidth*(i/4)*0.75f;
				
				
				waveHeroes2[i].posX += (GameRenderer.getRandom().nextInt(5)-2)*GameRenderer.heroSpacing;
				waveHeroes2[i].lane = i%4;
			}
		}
		
		// In stage 2, indices 0 to 7 take 230, 8 and 11 take 205, 9 and 10 take 240, and 12 to 15
		// take 234; the first branch only repeats the default.
		if(stage==2){
			Unit[] waveHeroes3 = new Unit[16];
			for(int i=0;i<waveHeroes3.length;++i){
				int heroId = 230;
				if(i<8){
					heroId = 230;
				}
				else if(i==9||i==10){
					heroId = 240;
				}
				else if(i==8||i==11){
					heroId = 205;
				}
				else{
					heroId = 234;
				}
				
				waveHeroes3[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes3[i]);

				waveHeroes3[i].posY = rows[i%4];
				
				waveHeroes3[i].posX = GameRenderer.rightX-GameRenderer.heroWidth*(i/4)*0.75f;				
				
				waveHeroes3[i].posX += (GameRenderer.getRandom().nextInt(5)-2)*GameRenderer.heroSpacing;
				waveHeroes3[i].lane = i%4;
			}
		}
		
		// Stage 3 spawns a single unit of id 20 with all three skills unlocked.
		if(stage==3){
			Unit[] waveHeroes4 = new Unit[1];
			for(int i=0;i<waveHeroes4.length;++i){
				int heroId = 20;
				waveHeroes4[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes4[i]);

				waveHeroes4[i].posY = rows[0];
				
				waveHeroes4[i].posX = GameRenderer.rightX-GameRenderer.heroWidth*0;				
				
				waveHeroes4[i].posX += (GameRenderer.getRandom().nextInt(5)-2)*GameRenderer.heroSpacing;
				waveHeroes4[i].lane = 0;
				waveHeroes4[i].skill1Unlocked = true;
				waveHeroes4[i].skill2Unlocked = true;
				waveHeroes4[i].skill3Unlocked = true;
				// Adds three effects with ids 12, 15 and 14, each passed 0 and 9999.
				waveHeroes4[i].addEffect(12,0,9999);
				waveHeroes4[i].addEffect(15,0,9999);
				waveHeroes4[i].addEffect(14,0,9999);
			}
		}
		
		
		// Stage 4 uses stage 2's layout and index split, with 231 in place of 230 for the first
		// eight.
		if(stage==4){
			Unit[] waveHeroes5 = new Unit[16];
			for(int i=0;i<waveHeroes5.length;++i){
				int heroId = 231;
				if(i<8){
					heroId = 231;
				}
				else if(i==9||i==10){
					heroId = 240;
				}
				else if(i==8||i==11){
					heroId = 205;
				}
				else{
					heroId = 234;
				}

				
				waveHeroes5[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes5[i]);

				waveHeroes5[i].posY = rows[i%4];
				
				waveHeroes5[i].posX = GameRenderer.rightX-GameRenderer.heroWidth*(i/4)*0.75f;				
				
				waveHeroes5[i].posX += (GameRenderer.getRandom().nextInt(5)-2)*GameRenderer.heroSpacing;
				waveHeroes5[i].lane = i%4;
			}
		}
		

		// Stage 5 places eight units in two columns; indices 0 to 3 take 225, index 6 takes 221
		// and the rest take 224, and all three types later get onSpawn in the closing pass.
		if(stage==5){
			Unit[] waveHeroes6 = new Unit[8];
			for(int i=0;i<waveHeroes6.length;++i){
				int heroId = 224;
				if(i<4){
					heroId = 225;
				}
				if(i==6){
					heroId = 221;
				}
				waveHeroes6[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes6[i]);

				waveHeroes6[i].posY = rows[i%4];

				waveHeroes6[i].posX = GameRenderer.rightX-GameRenderer.heroWidth*(i/4)*0.75f;				

				waveHeroes6[i].posX += (GameRenderer.getRandom().nextInt(5)-2)*GameRenderer.heroSpacing;
				waveHeroes6[i].lane = i%4;

				
			}
		}
		

		
		// Stage 6 has sixteen units in columns a full heroWidth apart. Each index matches at most
		// one of the separate ifs: index 15 is id 19 with all skills, 14 is 235, 9 and 13 are 240,
		// 8 and 12 are 234, and the rest are 205.
		if(stage==6){
			Unit[] waveHeroes7 = new Unit[16];
			for(int i=0;i<waveHeroes7.length;++i){
				int heroId = 205;
				if(i==15){
					heroId = 19;
				}
				if(i==14){
					heroId = 235;
				}
				if(i==13||i==9){
					heroId = 240;
				}
				if(i==12||i==8){
					heroId = 234;
				}
				waveHeroes7[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes7[i]);

				waveHeroes7[i].posY = rows[i%4];

				waveHeroes7[i].posX = GameRenderer.rightX-GameRenderer.heroWidth*(i/4)*1;				

				waveHeroes7[i].posX += (GameRenderer.getRandom().nextInt(5)-2)*GameRenderer.heroSpacing;
				waveHeroes7[i].lane = i%4;
				
				if(i==15){
					waveHeroes7[i].skill1Unlocked = true;
					waveHeroes7[i].skill2Unlocked = true;
					waveHeroes7[i].skill3Unlocked = true;
				}

			}
		}
		
		
		
		// Indices 0 to 5 spawn ids 282, 280, 283, 284, 281 and 281, all with every skill unlocked;
		// indices 6 and 7 hit continue, so their array slots stay null and only six units join
		// teamB.
		if(stage==7){
			Unit[] waveHeroes8 = new Unit[8];
			for(int i=0;i<waveHeroes8.length;++i){
				int heroId = 281;
				if(i==0){
					heroId = 282;
				}
				else if(i==1){
					heroId = 280;
				}
				else if(i==2){
					heroId = 283;
				}
				else if(i==4||i==5){
					heroId = 281;
				}
				else if(i==3){
					heroId = 284;
				}
				else{
					continue;
				}
				
				waveHeroes8[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes8[i]);

				waveHeroes8[i].posY = rows[i%4];

				waveHeroes8[i].posX = GameRenderer.rightX-GameRenderer.heroWidth*(i/4)*1;				

				waveHeroes8[i].posX += (GameRenderer.getRandom().nextInt(5)-2)*GameRenderer.heroSpacing;
				waveHeroes8[i].lane = i%4;
				waveHeroes8[i].skill1Unlocked = true;
				waveHeroes8[i].skill2Unlocked = true;
				waveHeroes8[i].skill3Unlocked = true;
			}
		}
		
		
		
		
		// Stages 8 to 12 share one pattern: four units, one per lane, all at rightX with no random
		// nudge, each index given its own skills and health.
		if(stage==8){
			Unit[] waveHeroes9 = new Unit[4];
			for(int i=0;i<waveHeroes9.length;++i){
				int heroId = 6;
				waveHeroes9[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes9[i]);

				waveHeroes9[i].posY = rows[i%4];

				waveHeroes9[i].posX = GameRenderer.rightX;
				
				waveHeroes9[i].lane = i%4;
				if(i==0){
					waveHeroes9[i].skill1Unlocked = true;					
					// Half health: a unit with maxHp 400 starts at 200.
					waveHeroes9[i].hp=waveHeroes9[i].maxHp*0.5f;
				}
				else if(i==1){
					waveHeroes9[i].skill2Unlocked = true;
				}
				else if(i==2){
					waveHeroes9[i].skill3Unlocked = true;
				}
				else if(i==3){
					// The last unit gains one level when playerCount exceeds 0 and another when it
					// exceeds 1, then refills to maxHp; its type is in both skip lists of the
					// closing pass, so it gains no further levels there.
					if(GameState.playerCount > 0){
						waveHeroes9[i].levelUp(false);
					}
					if(GameState.playerCount > 1){
						waveHeroes9[i].levelUp(false);
					}
					waveHeroes9[i].hp=waveHeroes9[i].maxHp;
					waveHeroes9[i].skill1Unlocked = true;
					waveHeroes9[i].skill2Unlocked = true;
					waveHeroes9[i].skill3Unlocked = true;
				}
			}
		}
		
		
		// Same shape as stage 8 with id 11 for all four; the first three start at half health,
		// each with a different single skill unlocked.
		if(stage==9){
			Unit[] waveHeroes9 = new Unit[4];
			for(int i=0;i<waveHeroes9.length;++i){
				int heroId = 11;
				waveHeroes9[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes9[i]);

				waveHeroes9[i].posY = rows[i%4];

				waveHeroes9[i].posX = GameRenderer.rightX;
				
				waveHeroes9[i].lane = i%4;
				if(i==0){
					waveHeroes9[i].hp=waveHeroes9[i].maxHp*0.5f;
					waveHeroes9[i].skill2Unlocked = true;
				}
				else if(i==1){
					waveHeroes9[i].hp=waveHeroes9[i].maxHp*0.5f;
					waveHeroes9[i].skill3Unlocked = true;
				}
				else if(i==2){
					waveHeroes9[i].hp=waveHeroes9[i].maxHp*0.5f;
					waveHeroes9[i].skill1Unlocked = true;
				}
				else if(i==3){
					if(GameState.playerCount > 0){
						waveHeroes9[i].levelUp(false);
					}
					if(GameState.playerCount > 1){
						waveHeroes9[i].levelUp(false);
					}
					waveHeroes9[i].hp=waveHeroes9[i].maxHp;
					waveHeroes9[i].skill1Unlocked = true;
					waveHeroes9[i].skill2Unlocked = true;
					waveHeroes9[i].skill3Unlocked = true;
				}
			}
		}
		
		
		// Ids are 7, 11, 3 and 23 by lane; the branch for index 0 only repeats the default id.
		if(stage==10){
			Unit[] waveHeroes9 = new Unit[4];
			for(int i=0;i<waveHeroes9.length;++i){
				int heroId = 7;
				if(i==0){
					heroId = 7;
				}
				else if(i==1){
					heroId = 11;
				}
				else if(i==2){
					heroId = 3;
				}
				else if(i==3){
					heroId = 23;
				}
				waveHeroes9[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes9[i]);

				waveHeroes9[i].posY = rows[i%4];

				waveHeroes9[i].posX = GameRenderer.rightX;
				
				waveHeroes9[i].lane = i%4;
				if(i==0){
					waveHeroes9[i].hp=waveHeroes9[i].maxHp*0.5f;
					waveHeroes9[i].skill1Unlocked = true;					
				}
				else if(i==1){
					waveHeroes9[i].skill1Unlocked = true;
				}
				else if(i==2){
					waveHeroes9[i].skill3Unlocked = true;
				}
				else if(i==3){
					if(GameState.playerCount > 0){
						waveHeroes9[i].levelUp(false);
					}
					if(GameState.playerCount > 1){
						waveHeroes9[i].levelUp(false);
					}
					waveHeroes9[i].hp=waveHeroes9[i].maxHp;
					waveHeroes9[i].skill1Unlocked = true;
					waveHeroes9[i].skill2Unlocked = true;
					waveHeroes9[i].skill3Unlocked = true;
				}
			}
		}
		
		
		// Three id 16 units get one, two and three skills unlocked, followed by an id 9 unit.
		if(stage==11){
			Unit[] waveHeroes9 = new Unit[4];
			for(int i=0;i<waveHeroes9.length;++i){
				int heroId = 16;
				if(i==0){
					heroId = 16;
				}
				else if(i==1){
					heroId = 16;
				}
				else if(i==2){
					heroId = 16;
				}
				else if(i==3){
					heroId = 9;
				}
				waveHeroes9[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes9[i]);

				waveHeroes9[i].posY = rows[i%4];

				waveHeroes9[i].posX = GameRenderer.rightX;
				
				waveHeroes9[i].lane = i%4;
				if(i==0){
					waveHeroes9[i].hp=waveHeroes9[i].maxHp*0.5f;
					waveHeroes9[i].skill1Unlocked = true;					
				}
				else if(i==1){
					waveHeroes9[i].skill1Unlocked = true;
					waveHeroes9[i].skill2Unlocked = true;
				}
				else if(i==2){
					waveHeroes9[i].skill1Unlocked = true;
					waveHeroes9[i].skill2Unlocked = true;
					waveHeroes9[i].skill3Unlocked = true;
				}
				else if(i==3){
					if(GameState.playerCount > 0){
						waveHeroes9[i].levelUp(false);
					}
					if(GameState.playerCount > 1){
						waveHeroes9[i].levelUp(false);
					}
					waveHeroes9[i].hp=waveHeroes9[i].maxHp;
					waveHeroes9[i].skill1Unlocked = true;
					waveHeroes9[i].skill2Unlocked = true;
					waveHeroes9[i].skill3Unlocked = true;
				}
			}
		}
		
		
		// Ids are 1, 13, 8 and 27 by lane; index 2 is set to maxHp with skills one and two
		// unlocked.
		if(stage==12){
			Unit[] waveHeroes9 = new Unit[4];
			for(int i=0;i<waveHeroes9.length;++i){
				int heroId = 1;
				if(i==0){
					heroId = 1;
				}
				else if(i==1){
					heroId = 13;
				}
				else if(i==2){
					heroId = 8;
				}
				else if(i==3){
					heroId = 27;
				}
				waveHeroes9[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes9[i]);

				waveHeroes9[i].posY = rows[i%4];

				waveHeroes9[i].posX = GameRenderer.rightX;
				
				waveHeroes9[i].lane = i%4;
				if(i==0){
					waveHeroes9[i].skill1Unlocked = true;	
					waveHeroes9[i].hp=waveHeroes9[i].maxHp*0.5f;
				}
				else if(i==1){
					waveHeroes9[i].skill2Unlocked = true;
				}

				else if(i==2){
					waveHeroes9[i].hp=waveHeroes9[i].maxHp;
					waveHeroes9[i].skill1Unlocked = true;
					waveHeroes9[i].skill2Unlocked = true;
				}
				else if(i==3){
					if(GameState.playerCount > 0){
						waveHeroes9[i].levelUp(false);
					}
					if(GameState.playerCount > 1){
						waveHeroes9[i].levelUp(false);
					}
					waveHeroes9[i].hp=waveHeroes9[i].maxHp;
					waveHeroes9[i].skill1Unlocked = true;
					waveHeroes9[i].skill2Unlocked = true;
					waveHeroes9[i].skill3Unlocked = true;
				}
			}
		}
		
		
		
		// Stage 13 places eight units in two columns one heroWidth apart; indices 0, 5 and 6 take
		// 235, index 7 takes 201 and the rest take 274.
		if(stage==13){
			Unit[] waveHeroes10 = new Unit[8];
			for(int i=0;i<waveHeroes10.length;++i){
				int heroId = 274;
				if(i == 0 || i == 5 || i == 6){
					heroId = 235;	
				}
				if(i == 7){
					heroId = 201;	
				}
				
				waveHeroes10[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes10[i]);

				waveHeroes10[i].posY = rows[i%4];
				
				waveHeroes10[i].posX = GameRenderer.rightX-GameRenderer.heroWidth*(i/4);				
				
				waveHeroes10[i].posX += (GameRenderer.getRandom().nextInt(5)-2)*GameRenderer.heroSpacing;
					waveHeroes10[i].lane = i%4;
			}
		}
		
		
		// Stage 14 has twelve units in columns i / 4 from 0 to 2, spaced 1.5 heroWidths; index 2
		// is an id 10 unit with all skills, and every other index is 235.
		if(stage==14){
			Unit[] waveHeroes11 = new Unit[12];
			for(int i=0;i<waveHeroes11.length;++i){
				int heroId = 235;
				if(i==2){
					heroId = 10;
				}				
				
				waveHeroes11[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes11[i]);

				// Only rows 0 and 1 are used here, but lane runs from 0 to 3, and the closing pass
				// moves each unit to rows[lane].
				waveHeroes11[i].posY = rows[i%2];
				
				waveHeroes11[i].posX = GameRenderer.rightX-GameRenderer.heroWidth*(i/4)*1.5f;				
				
				waveHeroes11[i].posX += (GameRenderer.getRandom().nextInt(5)-2)*GameRenderer.heroSpacing;
				waveHeroes11[i].lane = i%4;
				
				if(i==2){
					waveHeroes11[i].skill1Unlocked = true;
					waveHeroes11[i].skill2Unlocked = true;
					waveHeroes11[i].skill3Unlocked = true;
				}
			}
		}
		
		// Stage 15 fills twelve slots with id 240 except indices 7 and 11, so ten units spawn
		// without a random nudge; as in stage 14, the row from i % 2 is replaced by rows[i % 4] in
		// the closing pass.
		if(stage==15){
			Unit[] waveHeroes12 = new Unit[12];
			for(int i=0;i<waveHeroes12.length;++i){
				int heroId = 240;
				if(i==7||i==11){
					continue;
				}
				
				waveHeroes12[i] = BattleField.createUnit(heroId);
				
				GameState.teamB.add(waveHeroes12[i]);

				waveHeroes12[i].posY = rows[i%2];
				
				waveHeroes12[i].posX = GameRenderer.rightX-GameRenderer.heroWidth*(i/4)*1;				
				
				waveHeroes12[i].lane = i%4;				

			}
		}
		
		
		
		// place every enemy on its row and strengthen it for each extra player
		for(int i=0;i<GameState.teamB.size();++i){
			// The pass covers every unit in teamB, including any added before this call, so
			// earlier units are reset and moved too.
			GameState.teamB.get(i).resetState();
			GameState.teamB.get(i).deathHandled = false;
			GameState.teamB.get(i).dead = false;			
			GameState.teamB.get(i).aiControlled = true;
			// Records the final x, after the random nudge, as the unit's home position.
			GameState.teamB.get(i).homeX=GameState.teamB.get(i).posX;
			// Every lane set above is below rowCount for its stage, so the index stays within the
			// filled part of rows.
			GameState.teamB.get(i).posY=rows[GameState.teamB.get(i).lane];
			
			// With playerCount above zero, each unit gains one level and a refill to maxHp, except
			// the listed types.
			if(GameState.playerCount > 0){
				if(GameState.teamB.get(i).type!=281&&GameState.teamB.get(i).type!=283&&GameState.teamB.get(i).type!=284&&
						GameState.teamB.get(i).type!=6&&GameState.teamB.get(i).type!=11&&GameState.teamB.get(i).type!=7&&GameState.teamB.get(i).type!=3
				&&GameState.teamB.get(i).type!=23&&GameState.teamB.get(i).type!=9&&GameState.teamB.get(i).type!=16&&GameState.teamB.get(i).type!=1
				&&GameState.teamB.get(i).type!=13&&GameState.teamB.get(i).type!=8&&GameState.teamB.get(i).type!=27){
					GameState.teamB.get(i).levelUp(false);
					GameState.teamB.get(i).hp=GameState.teamB.get(i).maxHp;
				}
			}
			if(GameState.playerCount > 1){
				// This list lacks 284, so an id 284 unit skips the first extra level but takes
				// this second one when playerCount is above 1.
				if(GameState.teamB.get(i).type!=281&&GameState.teamB.get(i).type!=283&&
						GameState.teamB.get(i).type!=6&&GameState.teamB.get(i).type!=11&&GameState.teamB.get(i).type!=7&&GameState.teamB.get(i).type!=3
				&&GameState.teamB.get(i).type!=23&&GameState.teamB.get(i).type!=9&&GameState.teamB.get(i).type!=16&&GameState.teamB.get(i).type!=1
				&&GameState.teamB.get(i).type!=13&&GameState.teamB.get(i).type!=8&&GameState.teamB.get(i).type!=27){
					GameState.teamB.get(i).levelUp(false);
					GameState.teamB.get(i).hp=GameState.teamB.get(i).maxHp;
				}
			}
			// onSpawn runs last, after the resets and levels, and only for types 221, 224, 225,
			// 201 and 223.
			if(GameState.teamB.get(i).type==221||GameState.teamB.get(i).type==224||GameState.teamB.get(i).type==225||GameState.teamB.get(i).type==201||GameState.teamB.get(i).type==223){
					GameState.teamB.get(i).onSpawn();	
			}
			

		}
		
	}

	

	/**
	 * Sets gold to 0, then appends a new unit for each entry of GameState.heroIds that passes the
	 * stage filter and is unlocked or is id 13 or 25; repeated ids give repeated units, and the
	 * list is not cleared first.
	 */
	public static void fillWaveList(ArrayList<Unit> waveHeroes, Context ctx) {
				GameState.setGoldRaw(0);
				for(int i=0;i<GameState.heroIds.length;++i){
					// In stages 3 to 14, id 6 is left out.
					if(GameState.stageIndex > 2 && GameState.stageIndex < 15 && GameState.heroIds[i]==6){
						continue;
					}
					// Stages 0, 7, 8, 9, 10, 11, 12 and 15 each allow one id: 1, 23, 5, 2, 8, 3, 7
					// and 6 in that order. If that id is missing from heroIds or locked, the list
					// gains nothing.
					if(GameState.stageIndex==0 && !(GameState.heroIds[i]==1)){
						continue;
					}
					if(GameState.stageIndex==7 && !(GameState.heroIds[i]==23)){
						continue;
					}
					if(GameState.stageIndex==8 && !(GameState.heroIds[i]==5)){
						continue;
					}
					if(GameState.stageIndex==9 && !(GameState.heroIds[i]==2)){
						continue;
					}
					if(GameState.stageIndex==10 && !(GameState.heroIds[i]==8)){
						continue;
					}
					if(GameState.stageIndex==11 && !(GameState.heroIds[i]==3)){
						continue;
					}
					if(GameState.stageIndex==12 && !(GameState.heroIds[i]==7)){
						continue;
					}
					if(GameState.stageIndex==15 && !(GameState.heroIds[i]==6)){
						continue;
					}

					// Ids 13 and 25 are added even when GameSettings reports them locked.
					if(GameSettings.isHeroUnlocked(GameState.heroIds[i],ctx)
							||GameState.heroIds[i]==13||GameState.heroIds[i]==25){
					waveHeroes.add(BattleField.createUnit(GameState.heroIds[i]));
					}
				}
				
				// In stage 0, the id 1 unit starts with all three skills unlocked.
				if(GameState.stageIndex==0){
					for(int i=0;i<waveHeroes.size();++i){
						if((waveHeroes.get(i)).type==1){
							(waveHeroes.get(i)).skill1Unlocked = true;
							(waveHeroes.get(i)).skill2Unlocked = true;
							(waveHeroes.get(i)).skill3Unlocked = true;
						}
					}
				}
				
				// In stage 13, every unit in the list, including any that were there before this
				// call, drops to a tenth of maxHp, so 300 becomes 30.
				if(GameState.stageIndex==13){
					for(int i=0;i<waveHeroes.size();++i){
						(waveHeroes.get(i)).hp=(waveHeroes.get(i)).maxHp*0.1f;						
					}
				}					
				
	}

	/**
	 * Returns a new array of ids for stages 0 to 15 and null for any other stage; ids can repeat,
	 * as in stages 5, 8, 9, 11, 13, 14 and 15.
	 */
	public static int[] getWaveTypes(int stage){
		int[] heroIds = null;


		if(stage==0){
			heroIds = new int[1];
			heroIds[0]=240;
		}
		if(stage==1){
			heroIds = new int[4];
			heroIds[0]=240;
			heroIds[1]=233;
			heroIds[2]=204;
			heroIds[3]=231;
		}
		if(stage==2){
			heroIds = new int[4];
			heroIds[0]=234;
			heroIds[1]=240;
			heroIds[2]=205;
			heroIds[3]=230;
		}
		if(stage==3){
			heroIds = new int[1];

			heroIds[0]=20;
		}
		if(stage==4){
			heroIds = new int[4];
			heroIds[0]=240;
			heroIds[1]=234;
			heroIds[2]=205;
			heroIds[3]=231;
		}
		if(stage==5){
			heroIds = new int[4];
			heroIds[0]=221;
			heroIds[1]=224;
			heroIds[2]=221;
			heroIds[3]=225;
		}
		if(stage==6){
			heroIds = new int[4];
			heroIds[0]=240;
			heroIds[1]=235;
			heroIds[2]=205;
			heroIds[3]=19;
		}
		if(stage==7){
			heroIds = new int[4];
			heroIds[0]=281;
			heroIds[1]=280;
			heroIds[2]=283;
			heroIds[3]=284;
		}
		if(stage==8){
			heroIds = new int[4];
			heroIds[0]=6;
			heroIds[1]=6;
			heroIds[2]=6;
			heroIds[3]=6;
		}
		if(stage==9){
			heroIds = new int[4];
			heroIds[0]=11;
			heroIds[1]=11;
			heroIds[2]=11;
			heroIds[3]=11;
		}
		if(stage==10){
			heroIds = new int[4];
			heroIds[0]=7;
			heroIds[1]=11;
			heroIds[2]=3;
			heroIds[3]=23;
		}
		if(stage==11){
			heroIds = new int[4];
			heroIds[0]=16;
			heroIds[1]=16;
			heroIds[2]=16;
			heroIds[3]=9;
		}
		if(stage==12){
			heroIds = new int[4];
			heroIds[0]=1;
			heroIds[1]=13;
			heroIds[2]=8;
			heroIds[3]=27;
		}
		if(stage==13){
			heroIds = new int[4];
			heroIds[0]=274;
			heroIds[1]=235;
			heroIds[2]=274;
			heroIds[3]=201;
		}

		if(stage==14){
			heroIds = new int[4];
			heroIds[0]=235;
			heroIds[1]=235;
			heroIds[2]=10;
			heroIds[3]=235;
		}
		if(stage==15){
			heroIds = new int[4];
			heroIds[0]=240;
			heroIds[1]=240;
			heroIds[2]=240;
			heroIds[3]=240;
		}

		return heroIds;
	}
	/**
	 * Only in stage 15, where getRowCount gives 4 rows, adds three id 300 units to teamA at leftX,
	 * one each on lanes 0 to 2, and returns 3; any other stage adds nothing and returns 0.
	 */
	public static int spawnBossRow() {
		int unit = 0;

		if (GameState.stageIndex == 15) {
			float heroHeight = 68.5f;
			int rowCount = LevelSpawner.getRowCount(GameState.stageIndex);
			// Same row layout as spawnWave, written with rowCount - i in place of its countdown
			// counter: with rowCount 4, row 0 is 4 gaps from the bottom.
			float rowGap = (-Screen.bounds.height() - GameRenderer.unitScale * heroHeight * rowCount) / (rowCount + 1);
			float rows[] = new float[4];
			for (int i = 0; i < rowCount; ++i) {
				rows[i] = Screen.bounds.bottom + (rowCount - 1 - i + 1) * rowGap
						+ GameRenderer.unitScale * heroHeight * (rowCount - 1 - i);
			}

			int[] heroIds = new int[3];
			heroIds[0] = 300;
			heroIds[1] = 300;
			heroIds[2] = 300;

			Unit[] waveHeroes = new Unit[heroIds.length];
			for (int i = 0; i < waveHeroes.length; ++i) {
				waveHeroes[i] = BattleField.createUnit(heroIds[i]);

				GameState.teamA.add(waveHeroes[i]);

				waveHeroes[i].posY = rows[i];

				waveHeroes[i].posX = GameRenderer.leftX;

				// Sets only home, lane and AI control on these units; this method calls no
				// resetState, levelUp or onSpawn on them.
				waveHeroes[i].homeX=waveHeroes[i].posX;
				waveHeroes[i].lane = i;

				waveHeroes[i].aiControlled = true;
			}

			unit = 3;

		}
		return unit;
	}

	/**
	 * Reads GameState.stageIndex rather than a parameter; returns id arrays for stages 0, 1, 2 and
	 * 5 and null for every other stage.
	 */
	public static int[] getStageTypes() {

		int[] waveHeroes = null;
		if (GameState.stageIndex == 0) {
			waveHeroes = new int[2];
			waveHeroes[0] = 23;
			waveHeroes[1] = 300;
		}
		if (GameState.stageIndex == 1) {
			waveHeroes = new int[1];

			waveHeroes[0] = 300;
		}
		if (GameState.stageIndex == 2) {
			waveHeroes = new int[1];

			waveHeroes[0] = 300;
		}
		if (GameState.stageIndex == 5) {
		waveHeroes = new int[1];

		waveHeroes[0] = 240;
		}
		
		

		return waveHeroes;
	}
	/**
	 * Returns false for every stage.
	 */
	public static boolean isBonusWave(int stage){
		boolean isBonus = false;
		
		return isBonus;
	}

	/**
	 * Returns -1 as a constant for every caller.
	 */
	public static int getNoneType() {
		return -1;
	}
}
