/*
 * Maps a stage index to its spawn layout and sets up both teams for a battle by reading and
 * writing the static fields of GameState. The small lookup methods turn the stage index into group
 * size, lane count, repeat count, sprite ids and boss type, and return a fallback value or null
 * for stages they do not list. populateSpawnList sets the starting gold and builds the player-side
 * list from GameState.heroIds. spawnIntro adds three scripted units to teamA on stage 0 only, and
 * spawnWave adds the stage's enemies to teamB. spawnWave then resets and levels every unit in
 * teamB, including any that were already there before the call.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;

import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.enemy.RnEnemy;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;

import java.util.ArrayList;

public class WaveSpawner2 {

    // =========================================================================
    // GROUP SIZE
    // =========================================================================
    public static int getGroupSize(int stageIndex) {
        // The checks run in this order, so stage 1 gets a single unit, stages 8 and above get 4,
        // and every other index, including 0 and negatives, falls through to 2.
        if (stageIndex >= 8)  return 4;
        if (stageIndex == 1)  return 1;
        return 2;
    }

    // =========================================================================
    // LANE COUNT
    // =========================================================================
    public static int getLaneCount(int stageIndex) {
        // The lane arrays built in spawnIntro and spawnWave hold four slots, so this count must
        // never exceed 4.
        if (stageIndex < 8) return 2;
        return 4;
    }
    public static int getRepeatCount(int stageIndex) {
        // Only stages 9, 10 and 11 repeat, three times each; every other index, listed or not,
        // gives 1.
        if (stageIndex == 9 || stageIndex == 10 || stageIndex == 11) return 3;
        return 1;
    }
    // =========================================================================
    // populateSpawnList: fills the list with the selected heroes
    // =========================================================================
    public static void populateSpawnList(ArrayList spawnList, Context context) {
        // Gold is reset first, so a stage outside both ranges starts with 0 instead of keeping the
        // previous amount; stages 2 to 5 get 300 and stages 12 and 13 get 600.
        GameState.setGoldRaw(0);
        if (GameState.stageIndex > 1 && GameState.stageIndex < 6) GameState.setGoldRaw(300);
        else if (GameState.stageIndex == 12 || GameState.stageIndex == 13) GameState.setGoldRaw(600);
        // Add the selected heroes allowed on this stage
        for (int i = 0; i < GameState.heroIds.length; i++) {
            // Below stage 8, hero ids 1 to 5, 7 and 8 are dropped; below stage 2, id 6 is dropped
            // as well, so on stages 0 and 1 every id from 1 to 8 is skipped.
            boolean skipEarly = GameState.stageIndex < 8
                    && (GameState.heroIds[i] == 1 || GameState.heroIds[i] == 2
                    || GameState.heroIds[i] == 4 || GameState.heroIds[i] == 5
                    || GameState.heroIds[i] == 7 || GameState.heroIds[i] == 8
                    || GameState.heroIds[i]== 3);
            if (skipEarly || (GameState.stageIndex < 2 && GameState.heroIds[i] == 6)) continue;
            // A surviving id is added only when GameSettings.f accepts it, except id 13, which is
            // always added; a repeated id in heroIds yields one unit per occurrence, and the list
            // is raw, so later code casts each entry to Unit.
            if (GameSettings.f(GameState.heroIds[i],context) || GameState.heroIds[i] == 13) {
                spawnList.add(BattleField.createUnit(GameState.heroIds[i]));
            }
        }

        // Pending unit gets elite+armored+enraged
        int pending = getPendingType();
        // getPendingType always returns -1, so only stage 0 sets a pending type: every unit of
        // type 13 in the list gets all three skill flags, and other stages skip the loop.
        if (GameState.stageIndex == 0) pending = 13;
        if (pending != -1) {
            for (int i = 0; i < spawnList.size(); i++) {
                if (((Unit) spawnList.get(i)).type == pending) {
                    ((Unit) spawnList.get(i)).skill1Unlocked = true;
                    ((Unit) spawnList.get(i)).skill2Unlocked = true;
                    ((Unit) spawnList.get(i)).skill3Unlocked = true;
                }
            }
        }

        // The heroes start weakened on stages 1 and 5
        if (GameState.stageIndex == 1) {
            // hp is derived from maxHp, not from the current hp, so repeated calls do not
            // compound. For example, maxHp 2000 gives 600.
            for (int i = 0; i < spawnList.size(); i++) ((Unit) spawnList.get(i)).hp = ((Unit) spawnList.get(i)).maxHp * 0.3f;
        }else if (GameState.stageIndex == 5) {
                for (int i = 0; i < spawnList.size(); i++) ((Unit) spawnList.get(i)).hp = ((Unit) spawnList.get(i)).maxHp * 0.3f;
        }
    }
    /**
     * Returns one sprite id per lane for stages 0 to 14, so the length equals getLaneCount there
     * (2 up to stage 7, 4 from stage 8); stage 15 returns a single entry, and any other index
     * returns null, which callers must check.
     */
    public static int[] getWaveSprites(int stageIndex) {
        if (stageIndex == 0) return new int[]{210, 210};
        if (stageIndex == 1) return new int[]{224, 221};
        if (stageIndex == 2) return new int[]{224, 224};
        if (stageIndex == 3) return new int[]{201, 225};
        if (stageIndex == 4) return new int[]{231, 231};
        if (stageIndex == 5) return new int[]{224, 224};
        if (stageIndex == 6) return new int[]{7, 8};
        if (stageIndex == 7) return new int[]{1, 2};
        if (stageIndex == 8) return new int[]{14, 14,14,14};
        if (stageIndex == 9) return new int[]{226,226,226,226};
        if (stageIndex == 10) return new int[]{280, 281, 281, 280};//A-B-B-A
        if (stageIndex == 11) return new int[]{282, 281, 281, 280};//C-B-B-A
        if (stageIndex == 12) return new int[]{281, 281, 281, 281};
        if (stageIndex == 13) return new int[]{280, 281, 280, 281};
        if (stageIndex == 14) return new int[]{282, 282, 282, 283};
        if (stageIndex == 15) return new int[]{284};
        return null;
    }
    /**
     * Returns 1 after adding the intro units on stage 0, and returns 0 without touching teamA on
     * any other stage.
     */
    public static int spawnIntro() {
        int result=1;
        if (GameState.stageIndex == 0){

            float cx = GameRenderer.leftX;
            float[] laneYs = new float[4];
            int laneC = getLaneCount(GameState.stageIndex);
            // Splits the screen height, less the height of the lanes themselves, into laneC + 1
            // equal gaps; with height 1000, unitScale 1 and two lanes the gap is (-1000 - 137) / 3
            // = -379, giving laneYs[0] = bottom - 689.5 and laneYs[1] = bottom - 379.
            float laneSpaceY=(-Screen.Screen.height() - GameRenderer.unitScale * 68.5f * laneC) / (laneC + 1) ;
            for (int i = 0; i < laneC; i++) {
                laneYs[i]= Screen.Screen.bottom + (laneC - 1 - i +1) * laneSpaceY + GameRenderer.unitScale * 68.5f*(laneC-1-i);

            }
            Unit item;
            // Three units stand in columns one heroWidth apart starting at leftX: a 205 first,
            // then two 204s.
            item = BattleField.createUnit(205);
            item.posY = laneYs[0] ;
            item.posX = cx;
            // The jitter nextInt(5) - 2 lies between -2 and 2, so each unit lands up to two
            // heroSpacing steps either side of its column; homeX is taken afterwards, so the
            // jittered spot becomes its home.
            item.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            item.homeX = item.posX;
            item.lane = 0;
            item.aiControlled = true;
            GameState.teamA.add(item);

            item = BattleField.createUnit(204);
            item.posY = laneYs[0] ;
            item.posX = cx+GameRenderer.heroWidth*1;
            item.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            item.homeX = item.posX;
            item.lane = 0;
            item.aiControlled = true;
            GameState.teamA.add(item);

            item = BattleField.createUnit(204);
            item.posY = laneYs[1] ;
            item.posX = cx+GameRenderer.heroWidth*2;
            item.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            item.homeX = item.posX;
            item.lane = 0;
            item.aiControlled = true;
            GameState.teamA.add(item);
        }else{
            result=0;
        }
        return result;
    }

    /**
     * Returns a one-element array for stages 0, 1 and 12 and null for every other stage.
     */
    public static int[] getIntroSprites() {
        if (GameState.stageIndex==0) return new int[]{221};
        if (GameState.stageIndex==1) return new int[]{6};
        if (GameState.stageIndex==12) return new int[]{282};
        return null;
    }
    /**
     * Only stage 15 has a boss type; -1 means there is no boss.
     */
    public static int getBossType() {
        if (GameState.stageIndex == 15) return 23;
        return -1;
    }
    // No pending unit
    public static int getPendingType() {
        return -1;
    }
    // =========================================================================
    // isSpecialStage
    // =========================================================================
    public static boolean isSpecialStage(int stageIndex){
        // True for stages 2 to 5, 12 and 13, the same stages that populateSpawnList gives nonzero
        // starting gold.
        return (stageIndex > 1 && stageIndex < 6) || stageIndex == 12 || stageIndex == 13;
    }


    // =========================================================================
    // spawnWave: place wave units by lane and position
    // =========================================================================
    public static void spawnWave(int stageIndex, Context context) {
        // Four slots cover the largest lane count; when only two lanes are used, slots 2 and 3
        // stay at 0.
        float[] laneYs = new float[4];
        int laneC2 = getLaneCount(stageIndex);
        // Uses the same lane spacing as spawnIntro, but with the lane count of the stageIndex
        // argument rather than GameState.stageIndex.
        float laneSpaceY=(-Screen.Screen.height() - GameRenderer.unitScale * 68.5f * laneC2) / (laneC2 + 1) ;
        for (int i = 0; i < laneC2; i++) {
            laneYs[i]= Screen.Screen.bottom + (laneC2 - 1 - i +1) * laneSpaceY + GameRenderer.unitScale * 68.5f*(laneC2-1-i);
        }
        if (stageIndex == 0) {
            // Six 210s alternate between lanes 0 and 1 by i % 2, and i / 2 gives three columns,
            // each one heroWidth further left of rightX.
            for (int i = 0; i < 6; i++) {
                Unit e = BattleField.createUnit(210);
                GameState.teamB.add(e);
                e.posY = laneYs[i%2];
                e.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i/2);
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                e.lane =i%2;
            }
        }
        if (stageIndex == 1) {
            for (int i = 0; i < 10; i++) {
                // Even slots get 224 and odd slots get 221, so lane 0 holds all five 224s and lane
                // 1 all five 221s, across five columns.
                int et=224;
                if(i%2==1) et=221;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%2];
                e.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i/2);
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                e.lane =i%2;
            }
        }
        if (stageIndex == 2) {
            for (int i = 0; i < 10; i++) {
                int et=224;
                // Slots 0 to 3 are 225, slots 4 to 7 are 221, and slots 8 and 9 are 224; the
                // columns here are only half a heroWidth apart.
                if(i<4) et=225;
                else if(i<8) et=221;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%2];
                e.posX = GameRenderer.rightX - 0.5f*GameRenderer.heroWidth * (i/2);
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                e.lane =i%2;
            }
        }
        if (stageIndex == 3) {
            for (int i = 0; i < 8; i++) {
                // Skipping slots 0 and 3 leaves six units: slots 1 and 2 are 225, 4 and 5 are 201,
                // 6 and 7 are 223; as a result the first two columns hold only one unit each.
                if(i==0||i==3) continue;
                int et=223;
                if(i<4) et=225;
                else if(i<6) et=201;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%2];
                e.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i/2);
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                e.lane =i%2;
            }
        }
        if (stageIndex == 4) {
            for (int i = 0; i < 8; i++) {
                int et=231;
                // Slots 6 and 7 are tested before the range checks, so they become 201 and 223
                // instead of 221; slots 0 and 1 stay 231, 2 and 3 are 225, and 4 and 5 are 221.
                if(i==6) et=201;
                else if(i==7) et=223;
                else if(i>=4) et=221;
                else if(i>=2) et=225;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%2];
                e.posX = GameRenderer.rightX ;
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                // The first pair stays at rightX, while later pairs are pulled left by heroWidth/2
                // times 6 plus the pair index: 7 halves for slots 2 and 3, 8 for slots 4 and 5,
                // and 9 for slots 6 and 7, which leaves a gap after the front pair.
                if(i>=2)e.posX-=GameRenderer.heroWidth/2*(6+(i/2));
                e.lane =i%2;
            }
        }
        if (stageIndex == 5) {
            for (int i = 0; i < 6; i++) {
                int et=224;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%2];
                e.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i/2);
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                e.lane =i%2;
            }
        }

        if (stageIndex == 6) {
            for (int i = 0; i < 2; i++) {
                int et=7;
                if(i==1) et=8;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%2];
                e.posX = GameRenderer.rightX ;
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                e.lane =i%2;
                // Both units always get skill 1; skill 2 is added when playerCount is above 0, and
                // skill 3 when it is above 1.
                e.skill1Unlocked =true;
                if(GameState.playerCount>0) e.skill2Unlocked =true;
                if(GameState.playerCount>1) e.skill3Unlocked =true;

            }
        }
        if (stageIndex == 7) {
            for (int i = 0; i < 2; i++) {
                int et=1;
                if(i==1) et=2;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%2];
                e.posX = GameRenderer.rightX ;
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                e.lane =i%2;
                // Same skill rule as stage 6, applied to types 1 and 2.
                e.skill1Unlocked =true;
                if(GameState.playerCount>0) e.skill2Unlocked =true;
                if(GameState.playerCount>1) e.skill3Unlocked =true;
            }
        }
        if (stageIndex == 8) {
            // z picks one of the first eight slots for the single type 14 unit; the other slots
            // from 0 to 7 are 502, and slots 8 to 15 are 216.
            int z= GameRenderer.getRandom().nextInt(8);
            for (int i = 0; i < 16; i++) {
                int et=502;
                if(i==z) et=14;
                else if(i<8) et=502;
                else et=216;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%4];
                // i % 4 spreads the 16 units over four lanes, and i / 4 gives four columns placed
                // two to five heroWidths left of rightX.
                e.posX = GameRenderer.rightX -GameRenderer.heroWidth*(i/4+2) ;
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                e.lane =i%4;
                if(GameState.playerCount>1) e.setStat(15,0,9999);
                if(e.type==14) e.skill1Unlocked=true;
                // Every unit here gets skills 2 and 3 whatever the playerCount; only the type 14
                // unit also gets skill 1.
                e.skill2Unlocked =true;
                e.skill3Unlocked =true;
                // The cast needs createUnit(502) to return an RnEnemy; otherwise it throws
                // ClassCastException.
                if(e.type==502) ((RnEnemy)e).delayFrames=99999;
            }
        }
        if (stageIndex == 9) {
            for (int i = 0; i < 8; i++) {
                int et=226;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%4];
                e.posX = GameRenderer.rightX -GameRenderer.heroWidth*(i/4+1) ;
                // This stage uses a wider jitter, nextInt(9) - 4, so offsets range from -4 to 4
                // heroSpacing steps; its two columns sit one and two heroWidths left of rightX.
                e.posX +=(GameRenderer.getRandom().nextInt(9) - 4) * GameRenderer.heroSpacing;
                e.lane =i%4;
                // setStat(15, ...) applies from one player up, and setStat(12, ...) is added from
                // two players up.
                if(GameState.playerCount>0) e.setStat(15,0,9999);
                if(GameState.playerCount>1) e.setStat(12,0,9999);
            }
        }
        if (stageIndex == 10) {
            for (int i = 0; i < 8; i++) {
                // The four 280s fill column 0 at rightX, and the four 281s sit three heroWidths
                // further left.
                int et=i<4?280:281;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%4];
                e.posX = GameRenderer.rightX -GameRenderer.heroWidth*(i/4)*3 ;
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2)  * GameRenderer.heroSpacing;
                e.lane =i%4;
            }
        }
        if (stageIndex == 11) {
            for (int i = 0; i < 12; i++) {
                int et;
                // The slots form rows of four: 280, then 281, then 282, placed 0, 2 and 4
                // heroWidths left of rightX.
                if(i<4) et=280;
                else if(i<8) et=281;
                else et=282;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%4];
                e.posX = GameRenderer.rightX -GameRenderer.heroWidth*(i/4)*2 ;
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2)  * GameRenderer.heroSpacing;
                e.lane =i%4;
            }
        }
        if (stageIndex==12) {
            for (int i = 0; i < 4; i++) {
                int et=281;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%4];
                // All four 281s share one column three heroWidths left of rightX, one per lane.
                e.posX = GameRenderer.rightX -GameRenderer.heroWidth*3 ;
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2)  * GameRenderer.heroSpacing;
                e.lane =i%4;
            }
        }
        // Same layout as stage 11.
        if (stageIndex == 13) {
            for (int i = 0; i < 12; i++) {
                int et;
                if(i<4) et=280;
                else if(i<8) et=281;
                else et=282;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%4];
                e.posX = GameRenderer.rightX -GameRenderer.heroWidth*(i/4)*2 ;
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2)  * GameRenderer.heroSpacing;
                e.lane =i%4;
            }
        }
        if (stageIndex == 14) {
            for (int i = 0; i < 4; i++) {
                int et=282;
                // Lanes 0 to 2 get 282 and lane 3 gets 283, all at rightX.
                if(i==3) et=283;
                Unit e = BattleField.createUnit(et);
                GameState.teamB.add(e);
                e.posY = laneYs[i%4];
                e.posX = GameRenderer.rightX ;
                e.posX +=(GameRenderer.getRandom().nextInt(5) - 2)  * GameRenderer.heroSpacing;
                e.lane =i%4;
            }
        }
        if (stageIndex == 15) {
            // A single 284 goes in lane 0; lanes 1 to 3 stay empty.
            Unit e = BattleField.createUnit(284);
            GameState.teamB.add(e);
            e.posY = laneYs[0];
            e.posX = GameRenderer.rightX ;
            e.posX +=(GameRenderer.getRandom().nextInt(5) - 2)  * GameRenderer.heroSpacing;
            e.lane =0;
        }

        // Activate all spawned units
        for (int i = 0; i < GameState.teamB.size(); i++) {
            // This loop walks the whole of teamB, so units left from earlier spawns are reset and
            // levelled again along with the new ones.
            Unit s = (Unit) GameState.teamB.get(i);
            s.resetState();
            s.deathHandled = false;
            s.dead = false;
            s.aiControlled = true;
            // homeX copies the jittered posX, and posY is rewritten from the unit's lane, so it
            // always matches laneYs for that lane.
            s.homeX = s.posX;
            s.posY= laneYs[s.lane];
            // Types 7 and 8 are excluded, so they keep the hp left by resetForSpawn.
            if(GameState.playerCount>0&&s.type!=7&&s.type!=8){
                // A unit gains one level when there is at least one player and a second level at
                // two or more, so playerCount 2 gives two levels; hp is refilled after each level
                // so it keeps up with any change to maxHp.
                s.levelUp(false);
                s.hp=s.maxHp;
            }
            if(GameState.playerCount>1&&s.type!=7&&s.type!=8){
                s.levelUp(false);
                s.hp=s.maxHp;
            }
            // onSpawn runs only for types 221, 224, 225, 201 and 223, after the reset and the
            // levelling.
            if((s.type==221||s.type==224||s.type==225||s.type==201||s.type==223)) s.onSpawn();
        }
    }
}
