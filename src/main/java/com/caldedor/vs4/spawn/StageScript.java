/*
 * Holds the per-stage data for the campaign: the title string resource, the launch text split into
 * lines, and a script that spawns units on a timer. spawnWave is called with the stage id and a
 * timer value, and it acts only on exact tick values. Some tick-10 branches copy sprite bases from
 * living teamB units into the two static fields, and later ticks of the same stage use them, so
 * the capture tick must run first. Most waves copy their lane and y position from a unit found in
 * a BattleField slot, then go into GameState.reserveHeroes. When anything was queued, a final pass
 * initialises and levels the reserve list.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

//------------------------------------------------------------------------
//ステージ毎の出現情報
//-----------------------------------------------------------------------
public class StageScript {
	
	/**
	 * Sprite base taken from a teamB unit of the stage's main reinforcement type at timer 10. The
	 * loop does not break, so the last matching unit wins. The value is shared by all stages and
	 * keeps the previous stage's value until a capture branch runs.
	 */
	static int mainSpriteId;
	/**
	 * Counterpart of mainSpriteId, used only for type 225 units in stages 2 and 4.
	 */
	static int altSpriteId;
	
	///////////////////////////////////////////////////////////////
	
    public static int[] getPositions(int stageId, boolean enemy) {
        // Returns null for every stage and side, so callers must handle null.
        return null;
    }

    //タイトル表示IDの取得
    public static int getTitleRes(int stageId) {
        // Maps stage ids 0 to 16 to title resources, with 16 being the ending title; any other id,
        // including negatives, gives -1.
        return stageId == 0 ? R.string.cam02_1_title :
                stageId == 1 ? R.string.cam02_2_title :
                stageId == 2 ? R.string.cam02_3_title :
                stageId == 3 ? R.string.cam02_4_title :
                stageId == 4 ? R.string.cam02_5_title :
                stageId == 5 ? R.string.cam02_6_title :
                stageId == 6 ? R.string.cam02_7_title :
                stageId == 7 ? R.string.cam02_8_title :
                stageId == 8 ? R.string.cam02_9_title :
                stageId == 9 ? R.string.cam02_10_title :
                stageId == 10 ? R.string.cam02_11_title :
                stageId == 11 ? R.string.cam02_12_title :
                stageId == 12 ? R.string.cam02_13_title :
                stageId == 13 ? R.string.cam02_14_title :
                stageId == 14 ? R.string.cam02_15_title :
                stageId == 15 ? R.string.cam02_16_title :
                stageId == 16 ? R.string.cam02_end_title :
                        -1;
    }

    //時間経過で増員などを行う
    public static boolean spawnWave(int stageId, int timer) {
        // Set only by branches that add to reserveHeroes; it gates the initialisation pass at the
        // end. The stage 1 and stage 5 tick-3000 branches add straight to teamA and initialise
        // their own units instead.
        boolean found = false;

        if (stageId == 0 && timer == 720) {
			
            // Turn 1 spawns on the left facing right; turn 2 spawns on the right facing left.
            if (GameState.turnIndex == 1 || GameState.turnIndex == 2) {
                for (int i = 0; i < 6; i++) {
                    Unit enemy;
                    if (GameState.turnIndex == 1) {
                        // With turn 1, i/3 sends i 0 to 2 to slot 0 and i 3 to 5 to slot 1, three
                        // units per lane. With turn 2, all six use slot 0.
                        enemy = BattleField.findRightUnitInSlot(i / 3);
                    } else {
                        enemy = BattleField.findRightUnitInSlot(0);
                    }
                    if (enemy != null) {
                        Unit unit = BattleField.createUnit(221);
                        unit.spriteBase = UnitDispatch.slotOrder[0];
                        if (GameState.turnIndex == 1) {
                            // Offsets are (i%3 + 0.5) half-widths. With heroWidth 100 that gives
                            // leftX+25, +75 and +125, repeated for each lane.
                            unit.posX = GameRenderer.leftX + (i % 3 + 0.5f) * GameRenderer.heroWidth / 2.0f;
                        } else {
                            // Six units step leftward from rightX by half a width each. With
                            // heroWidth 100 they sit at rightX-50 through rightX-300.
                            unit.posX = GameRenderer.rightX - (i + 1.0f) * GameRenderer.heroWidth / 2.0f;
                        }
                        unit.homeX = (unit.posX);
                        unit.lane = enemy.lane;
                        unit.homeY = enemy.homeY;
                        unit.posY = enemy.homeY;
                        // slot takes the reference unit's lane value here; later stages copy
                        // enemy.slot instead.
                        unit.slot = enemy.lane;
                        if (GameState.turnIndex == 1) {
                            unit.facingRight = true;
                        } else {
                            unit.facingRight = false;
                        }
                        unit.aiControlled = (true);
                        unit.variant = (1);
                        GameState.reserveHeroes.add(unit);
                    }
                }
                found = true;
            }
        }
		// A single boss of type 6 joins teamA at once rather than waiting in the reserve queue.
		// Its y comes from the reference unit's current posY, not its homeY.
		if(stageId==1 && timer==360){
		
			  if(GameState.turnIndex==1){
				  Unit enemy=BattleField.findRightUnitInSlot(1);
                    Unit unit=BattleField.createUnit(6);
                    unit.spriteBase=UnitDispatch.slotOrder[0];
                    unit.posX = GameRenderer.leftX;
                    unit.homeX = unit.posX;
                    unit.lane = enemy.lane;
                    unit.homeY = enemy.posY;
                    unit.posY = enemy.posY;
                    unit.slot = enemy.lane;
                    unit.facingRight = true;
                    unit.aiControlled = true;
					unit.isBoss=true;
					
					unit.pendingInit=true;
					// Initialised here because units added to teamA skip the final pass.
					unit.init();
					GameState.asHero(unit);
					GameState.teamA.add(unit);
					MarkerManager.needsReset=true;//敵ユニットの設定リセット
					
					//隣の敵兵は攻撃開始
					for(int i=0;i<GameState.teamB.size();i++){
						// State values are compared as raw numbers: only state-4 units sharing the
						// boss's lane are switched to state 6.
						if(GameState.teamB.get(i).state==4 &&
						GameState.teamB.get(i).lane==unit.lane)
						GameState.teamB.get(i).state=6;
					}
			}
		}
		// Captures type 221 into mainSpriteId and type 225 into altSpriteId for stages 2 and 4;
		// both later waves depend on this tick.
		if((stageId==2 || stageId==4)&& timer==10){
			if(GameState.turnIndex==1){
				for(int i=0;i<GameState.teamB.size();i++){
					Unit enemy=GameState.teamB.get(i);
					if(enemy.type==221){//mosu
					   mainSpriteId=enemy.spriteBase;
					}
				}
				for(int i=0;i<GameState.teamB.size();i++){
					Unit enemy=GameState.teamB.get(i);
					if(enemy.type==225){//cia
					   altSpriteId=enemy.spriteBase;
					}
				}
			}
		}
		if(stageId==2 && timer==800){
			if(GameState.turnIndex==1){	
			for(int i=0;i<6;i++){
				// Only slots holding a unit get reinforcements. An empty slot skips its three
				// units, and no error is raised.
				Unit enemy=BattleField.findUnitInSlot(true,i/3);
				
				if(enemy!=null){
					Unit unit=BattleField.createUnit(221);
					unit.spriteBase=mainSpriteId;
					
					unit.posX = GameRenderer.leftX + (i % 3 + 0.5f) * GameRenderer.heroWidth / 2.0f;
					
					unit.homeX = unit.posX;
					unit.lane = enemy.slot;
					unit.homeY = enemy.posY;
					unit.posY = enemy.posY;
					unit.slot = enemy.slot;
					unit.facingRight = true;
					unit.aiControlled = (true);
					unit.variant = (1);
					GameState.reserveHeroes.add(unit);
					
				}
			}
			found=true;}
		}	
		if(stageId==2 && timer==1600){
			if(GameState.turnIndex==1){	
			for(int i=0;i<6;i++){
				Unit enemy=BattleField.findUnitInSlot(true,i/3);
				if(enemy!=null){
					Unit unit=BattleField.createUnit(225);
					unit.spriteBase=altSpriteId;
					
					// Offsets (i%3 + 1) half-widths give rightX-0.5, -1.0 and -1.5 heroWidths,
					// mirroring the left-side wave.
					unit.posX = GameRenderer.rightX -  (i % 3 + 1.0f) * GameRenderer.heroWidth / 2.0f;
					unit.homeX = unit.posX;
					unit.lane = enemy.slot;
					unit.homeY = enemy.posY;
					unit.posY = enemy.posY;
					unit.slot = enemy.slot;
					unit.facingRight = false;
					unit.aiControlled = (true);
					unit.variant = (1);
					GameState.reserveHeroes.add(unit);
					
				}
			}
			found=true;
			}
		}
		if(stageId==3 && timer==10){
			if(GameState.turnIndex==1){
				for(int i=0;i<GameState.teamB.size();i++){
					Unit enemy=GameState.teamB.get(i);
					if(enemy.type==223){//surinpu
					   mainSpriteId=enemy.spriteBase;
					}
				}
			}
		}
		if(stageId==3&& timer==600){
			if(GameState.turnIndex==1){
			// Four units: i/2 gives slots 0,0,1,1, and (i%2 + 0.5)/2 gives offsets of 0.25 and
			// 0.75 heroWidth from leftX.
			for(int i=0;i<4;i++){
				Unit enemy=BattleField.findUnitInSlot(true,i/2);
				if(enemy!=null){
					Unit unit=BattleField.createUnit(223);
					
					unit.spriteBase=mainSpriteId;
					
					unit.posX = GameRenderer.leftX + (i % 2 + 0.5f) * GameRenderer.heroWidth / 2.0f;
					unit.homeX = unit.posX;
					unit.lane = enemy.slot;
					unit.homeY = enemy.posY;
					unit.posY = enemy.posY;
					unit.slot = enemy.slot;
					unit.facingRight = true;
					unit.aiControlled = (true);
					unit.variant = (1);
					GameState.reserveHeroes.add(unit);
					
				}
			}
			
			found=true;
			}
		}
		if(stageId==4 && (timer==1100 || timer==2000 || timer==2300 || timer==2700 ||timer==1500 ||timer==1800) ) {
			if(GameState.turnIndex==1){
			// Ticks 1100 and 1800 keep these defaults: four type 221 units with t 0. The other
			// ticks override max, t and id below.
			int max=4;int id=221;
			int t=0;
			if(timer==1500){max=4;t=1;id=225;}
			if(timer==2000){max=4;id=225;}
			if(timer==2300){max=6;t=10;id=225;}
			if(timer==2700){max=4;t=6;id=221;}
			for(int i=0;i<max;i++){
				// i/(max/2) splits the wave evenly over two slots. max 4 gives 0,0,1,1, and max 6
				// gives 0,0,0,1,1,1.
				Unit enemy=BattleField.findUnitInSlot(true,i/(max/2));
				if(enemy!=null){
				Unit unit=BattleField.createUnit(id);
				if(id==225)
				unit.spriteBase=altSpriteId;
				else
				unit.spriteBase=mainSpriteId;
				
				// t shifts the whole group left in half-width steps. At 2300 (max 6, t 10), i%3 of
				// 0..2 places units 5, 5.5 and 6 heroWidths left of rightX.
				unit.posX = GameRenderer.rightX -  (i % (max/2)+t) * GameRenderer.heroWidth / 2.0f;
				unit.homeX = unit.posX;
				unit.lane = enemy.slot;
				unit.homeY = enemy.posY;
				unit.posY = enemy.posY;
				unit.slot = enemy.slot;
				
				// Waves with t above 5 (ticks 2300 and 2700) face right; nearer groups face left.
				if(t>5)unit.facingRight = true;
				else unit.facingRight = false;
				unit.aiControlled = (true);
				unit.variant = (1);
				GameState.reserveHeroes.add(unit);
				}
			}
			found=true;
			}
		}
		if(stageId==5 && timer==10){
			if(GameState.turnIndex==1){
			for(int i=0;i<GameState.teamB.size();i++){
					Unit enemy=GameState.teamB.get(i);
					if(enemy.type==224){//hane
					   mainSpriteId=enemy.spriteBase;
					}
				}
			}
		}
		// With max 2, max/2 is 1, so each unit gets its own slot (0 and 1), and i%1 is 0, so only
		// t sets the offset. Tick 4400 spawns eight units, four per slot.
		if(stageId==5&&(timer==700||timer==1000||timer==1500||timer==2000||timer==2500||timer==3700||timer==4400)){
			if(GameState.turnIndex==1){
			   int max=4;int t=0;
			   if(timer==700)max=2;
			   if(timer==1000) {max=2;t=1;}
			   // t 7 puts this pair 3.5 heroWidths from rightX and makes them face right.
			   if(timer==1500) {max=2;t=7;}
			   if(timer==2000) {max=2;t=0;}
			   if(timer==2500) {max=4;t=7;}
			   if(timer==3700) {max=4;t=0;}
			   if(timer==4400) {max=8;t=0;}
				for(int i=0;i<max;i++){
				Unit enemy=BattleField.findUnitInSlot(true,i/(max/2));
				if(enemy!=null){
				Unit unit=BattleField.createUnit(224);
				unit.spriteBase=mainSpriteId;
				
				unit.posX = GameRenderer.rightX -  (i % (max/2)+t) * GameRenderer.heroWidth / 2.0f;
				unit.homeX = unit.posX;
				unit.lane = enemy.slot;
				unit.homeY = enemy.posY;
				unit.posY = enemy.posY;
				unit.slot = enemy.slot;
				if(t>5)unit.facingRight = true;
				else unit.facingRight = false;
				unit.aiControlled = (true);
				unit.variant = (1);
				GameState.reserveHeroes.add(unit);
				}
			}
			found=true;
			}
		}
		// Two type 300 units join the player team, one per slot 0 and 1, at leftX. They are not AI
		// controlled and are initialised immediately instead of being queued.
		if(stageId==5&&(timer==3000)){
			//兵士を生み出す
			if(GameState.turnIndex==1){
			   int max=2;
				for(int i=0;i<max;i++){
				Unit enemy=BattleField.findUnitInSlot(true,i);
				if(enemy!=null){
				Unit unit=BattleField.createUnit(300);
				unit.posX = GameRenderer.leftX;
				unit.homeX = unit.posX;
				unit.lane = enemy.slot;
				unit.homeY = enemy.posY;
				unit.posY = enemy.posY;
				unit.slot = enemy.slot;
				unit.facingRight = true;
				unit.aiControlled = (false);
			
				unit.pendingInit=true;
				unit.init();
				GameState.teamA.add(unit);
				}
			}
			
		}
		}
    
    if(stageId==9 && timer==10){
			//混戦ステージ
			if(GameState.turnIndex==1){
			for(int i=0;i<GameState.teamB.size();i++){
					Unit enemy=GameState.teamB.get(i);
					
					if(enemy.type==226){//sasuri
					   mainSpriteId=enemy.spriteBase;
					}
				}
			}
		}
		// This branch has no turnIndex check, so it runs for any turn. Tick 420 spawns at rightX,
		// tick 700 just inside leftX, and all face left.
		if(stageId==9&&(timer==420||timer==700)){
            for (int i = 0; i < 4; i++) {
                Unit u = BattleField.createUnit(226);
                // Each unit is created before the slot lookup; only those whose slot has a unit
                // are queued.
                Unit enemy = BattleField.findUnitInSlot(true, i);
                if (enemy != null) {
                    u.spriteBase = mainSpriteId;
                    if (timer == 700)
                        u.posX = GameRenderer.leftX
                                + GameRenderer.heroWidth / 10.0f;
                    else
                        u.posX = GameRenderer.rightX;

                    u.homeX = u.posX;
                    u.lane = enemy.slot;
                    u.homeY = enemy.posY;
                    u.posY = enemy.posY;
                    u.slot = enemy.slot;
                    u.facingRight = false;
                    //味方の
                    if (GameState.playerCount > 0)
                        u.addStat(15, 0, 9999);
                    if (GameState.playerCount > 1)
                        u.addStat(12, 0, 9999);

                    GameState.reserveHeroes.add(u);
                }
            }
            found = true;
        }
		
		if(stageId==14 && timer==10){
			//混戦ステージ15
			if(GameState.turnIndex==1){
			for(int i=0;i<GameState.teamB.size();i++){
					Unit enemy=GameState.teamB.get(i);
					
					if(enemy.type==282){//sasori
					   mainSpriteId=enemy.spriteBase;
					}
				}
			}
		}
		if(stageId==13 && timer==10){
			//混戦ステージ14
			if(GameState.turnIndex==1){
			for(int i=0;i<GameState.teamB.size();i++){
					Unit enemy=GameState.teamB.get(i);
					
					if(enemy.type==280){//sasori
					   mainSpriteId=enemy.spriteBase;
					}
				}
			}
		}
		
		// found is set inside the loop, so the final pass runs only if at least one of the four
		// slots gave a unit.
		if(stageId==13 && timer==480){
			//混戦ステージ14
			if(GameState.turnIndex==1){
			for(int i=0;i<4 ;i++){
				Unit u	=BattleField.createUnit(280);
				Unit enemy=BattleField.findUnitInSlot(true,i);
				if(enemy!=null){
				u.spriteBase=mainSpriteId;
				u.posX = GameRenderer.rightX;
				u.homeX = u.posX;
				u.lane = enemy.slot;
				u.homeY = enemy.posY;
				u.posY = enemy.posY;
				u.slot = enemy.slot;
				u.facingRight = false;
			
				GameState.reserveHeroes.add(u);
				found=true;
				}
			}}
		}	
		// Fires at 900, 1800, 2700 and so on while any living teamB unit of type 283 remains.
		// found is set even if no slot gave a unit.
		if(stageId==14 && timer>0 && timer%900==0){
			//混戦ステージ15
			if(GameState.turnIndex==1){
			boolean alive=false;
			for(int i=0;i<GameState.teamB.size();i++){
				if(!GameState.teamB.get(i).isDead())
				if(GameState.teamB.get(i).type==283){
					alive=true;
				}
			}
			if(alive){
			for(int i=0;i<4 ;i++){
				// Skips the fourth slot, so at most three units are spawned per wave.
				if(i!=3){
				Unit u	=BattleField.createUnit(282);
				Unit enemy=BattleField.findUnitInSlot(true,i);
				if(enemy!=null){
				u.spriteBase=mainSpriteId;
				u.posX = GameRenderer.rightX;
				u.homeX = u.posX;
				u.lane = enemy.slot;
				u.homeY = enemy.posY;
				u.posY = enemy.posY;
				u.slot = enemy.slot;
				u.facingRight = false;
				GameState.reserveHeroes.add(u);
				
				}
			}}
			found=true;
			}
			}
		}	
		// Every 300 ticks strictly between 1020 and 3240, that is 1200 through 3000 (seven waves),
		// while any teamB unit lives. There is no turnIndex check.
		if(stageId==12 && timer<3240&& timer>1020 && timer%300==0){
			//混戦ステージ13
			boolean alive=false;
			for(int i=0;i<GameState.teamB.size();i++){
				if(!GameState.teamB.get(i).isDead())	alive=true;
			}
			if(alive){
			for(int i=0 ;i <4;i++){
				Unit u	=BattleField.createUnit(282);
				Unit enemy=BattleField.findUnitInSlot(true,i);
				if(enemy!=null){
				// Uses the dispatch slot order rather than a captured sprite, so no tick-10
				// capture is needed for this stage.
				u.spriteBase=UnitDispatch.slotOrder[0];
				// Waves at 2100 and later come from just inside the left edge; 1200 to 1800 come
				// from rightX.
				if(timer>1920)
				u.posX = GameRenderer.leftX + GameRenderer.heroWidth / 10.0f;
				else
				u.posX = GameRenderer.rightX;
			
				u.homeX = u.posX;
				u.lane = enemy.slot;
				u.homeY = enemy.posY;
				u.posY = enemy.posY;
				u.slot = enemy.slot;
				u.facingRight = false;
				GameState.reserveHeroes.add(u);
				}
			}
			found=true;
			}
		}
		if(found)
		for(int i=0;i<GameState.reserveHeroes.size();i++){
			Unit element=GameState.reserveHeroes.get(i);
			element.init();
			//味方の
			if(GameState.playerCount>0)
				element.levelUp(false);
			// One level-up for playerCount 1 and two for 2 or more; hp is then refilled to the
			// raised maxHp.
			if(GameState.playerCount>1)
				element.levelUp(false);
			element.hp=element.maxHp;
			element.aiControlled=true;
			element.pendingInit=false;
			
			// Only these types get spawn state 7 with a reset state timer and the onSpawn call;
			// other types keep the state left by init.
			if(element.type==221 || element.type==224||
			   element.type==225|| element.type==201||
			   element.type==223){
				element.state=7;
				element.stateTime=0;
				
				if(element.type==225)
				element.stateTime=8;//攻撃遅らせる
				element.onSpawn();
				}
		}
		
        // Always returns false, even when units were queued; callers cannot detect spawns from the
        // result.
        return false;
    }
	/////////////////////////////////////////////////////////////////
    //ロンチテキスト
    public static String[] getStageText(int stageId, boolean enemy, Context context) {
        return getStageNode(stageId, enemy, context);
    }


    /**
     * Lookup from stage id to launch text, split on newlines. Java's split drops trailing empty
     * lines, and ids outside 0 to 16 return null.
     */
    private static String[] getStageNode(int stageId, boolean enemy, Context context) {
        String[] result;
        if (stageId == 0) {
            result = context.getString(R.string.cam02_1_st).split("\n");
        } else if (stageId == 1) {
            result = context.getString(R.string.cam02_2_st).split("\n");
        } else if (stageId == 2) {
            result = context.getString(R.string.cam02_3_st).split("\n");
        } else if (stageId == 3) {
            result = context.getString(R.string.cam02_4_st).split("\n");
        } else if (stageId == 4) {
            result = context.getString(R.string.cam02_5_st).split("\n");
        } else if (stageId == 5) {
            result = context.getString(R.string.cam02_6_st).split("\n");
        } else if (stageId == 6) {
            result = context.getString(R.string.cam02_7_st).split("\n");
        } else if (stageId == 7) {
            result = context.getString(R.string.cam02_8_st).split("\n");
        } else if (stageId == 8) {
            result = context.getString(R.string.cam02_9_st).split("\n");
        } else if (stageId == 9) {
            result = context.getString(R.string.cam02_10_st).split("\n");
        } else if (stageId == 10) {
            result = context.getString(R.string.cam02_11_st).split("\n");
        } else if (stageId == 11) {
            result = context.getString(R.string.cam02_12_st).split("\n");
        } else if (stageId == 12) {
            result = context.getString(R.string.cam02_13_st).split("\n");
        } else if (stageId == 13) {
            result = context.getString(R.string.cam02_14_st).split("\n");
        } else if (stageId == 14) {
            result = context.getString(R.string.cam02_15_st).split("\n");
        } else if (stageId == 15) {
            result = context.getString(R.string.cam02_16_st).split("\n");
        } else if (stageId == 16) {
            result = context.getString(R.string.cam02_end_st).split("\n");
        } else
            result = null;
        return result;
    }
	
}
