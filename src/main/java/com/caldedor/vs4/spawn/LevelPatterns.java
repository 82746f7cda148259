/*
 * Builds the enemy wave and the player's roster for a stage. spawnPattern turns a pattern kind
 * into lane Y positions, based on the screen bounds and unit scale. It then creates enemy units
 * with BattleField.createUnit, appends them to GameState.teamB, and finishes with a pass that
 * resets, re-anchors and levels every unit in that list. addEligibleSprites filters
 * GameState.heroIds by GameState.stageIndex and unlock state, fills the given team, then unlocks
 * skills and cuts starting HP on some stages. The other methods are fixed lookups keyed by kind,
 * level, group or stage.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.settings.GameSettings;

import java.util.ArrayList;

public class LevelPatterns {

    /**
     * Kind 2 gives 1, kind 14 gives 2, kind 15 gives 1, and every other kind gives 4.
     */
    public static int getSpawnWidth(int kind) {
        return 2 == kind ? 1 : 14 == kind ? 2 : 15 == kind ? 1 : 4;
    }

    /**
     * Kinds 14 and 15 get 2 lanes, kind 2 gets 1, and the rest get 4. This count sizes the lane
     * layout in spawnPattern, whose laneY array has room for at most 4 lanes.
     */
    public static int getLaneCount(int kind) {
        return 2 == kind ? 1 : 14 == kind ? 2 : 15 == kind ? 2 : 4;
    }

    public static void spawnPattern(int kind, Context context) {
        int i; int spawnSize;
        float[] laneY = new float[4]; int cnt = getLaneCount(kind);
        // Spreads cnt lanes, each 68.5 * unitScale tall, over the screen height with cnt + 1 equal
        // gaps. The gap is negative, so lanes are placed by moving away from bounds.bottom. For
        // example, height 720, unitScale 1 and cnt 4 give gap = (-720 - 274) / 5 = -198.8.
        float gap = (-Screen.bounds.height() - 68.5f * GameRenderer.unitScale * cnt) / (cnt + 1);
        // Lane i is offset (cnt - i) gaps plus (cnt - 1 - i) lane heights from the bottom. With
        // the numbers above, lane 3 sits at bottom - 198.8 and lane 0 at bottom + 4 * -198.8 +
        // 205.5 = bottom - 589.7. Slots at or beyond cnt stay 0.
        for (i = 0; i < cnt; i++) laneY[i] = Screen.bounds.bottom + (cnt - 1 - i + 1) * gap + 68.5f * GameRenderer.unitScale * (cnt - 1 - i);
        Unit u;
        if(0 == kind) {
            // Kind 0 lays out a 3-column by 4-lane grid. i % 4 picks the lane and i / 4 the
            // column, and each column steps one heroWidth left of rightX. The front column is type
            // 225 and the rest are 224. nextInt(5) - 2 jitters X by -2 to +2 heroSpacing.
            for (i = 0; i < 12; i++) {
                spawnSize = 224;
                if (i < 4) spawnSize = 225;
                u = BattleField.createUnit(spawnSize);
                GameState.teamB.add(u);
                u.posY = laneY[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
                u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
            }
        }
        // Same grid as kind 0, with columns of type 225, 221 and 224 from front to back.
        if(1 == kind){
            for (i = 0; i < 12; i++) {
                spawnSize = 224;
                if (i < 4) spawnSize = 225;
                else if (i < 8) spawnSize = 221;
                u = BattleField.createUnit(spawnSize);
                GameState.teamB.add(u);
                u.posY = laneY[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
                u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
            }
        }
        // A single type 8 unit in lane 0 with all three skills unlocked, matching the one lane
        // that kind 2 lays out.
        if(2 == kind){
            spawnSize = 8;
            u = BattleField.createUnit(spawnSize);
            GameState.teamB.add(u);
            u.posY = laneY[0];
            u.posX = GameRenderer.rightX;
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = 0;
            u.skill1Unlocked = true;
            u.skill2Unlocked = true;
            u.skill3Unlocked = true;
        }
        // Columns are 225, then 223 (with i = 4 swapped to 224), then 201. Slot 10 is skipped, so
        // 11 units spawn and lane 2 of the back column stays empty.
        if(3 == kind){
            for (i = 0; i < 12; i++) {
                spawnSize = 201;
                if (i < 4) spawnSize = 225;
                else if (i < 8) spawnSize = 223;
                if (i == 4) spawnSize = 224;
                if (i != 10) {
                    u = BattleField.createUnit(spawnSize);
                    GameState.teamB.add(u);
                    u.posY = laneY[i % 4];
                    u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
                    u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    u.lane = i % 4;
                }
            }
        }
        // Four columns built by the else-if chain: 225, then 221, then 224, then 201 for i = 12 to
        // 14 and 221 for i = 15. The later ifs then swap i = 6 and i = 11 to 223 and i = 9 to 221.
        // Slot 7 is skipped, giving 15 units.
        if(4 == kind){
            for (i = 0; i < 16; i++) {
                spawnSize = 201;
                if (i < 4) spawnSize = 225;
                else if (i < 8) spawnSize = 221;
                else if (i < 12) spawnSize = 224;
                else if (i == 15) spawnSize = 221;
                if (i == 6) spawnSize = 223;
                if (i == 9) spawnSize = 221;
                if (i == 11) spawnSize = 223;
                if (i != 7) {
                    u = BattleField.createUnit(spawnSize);
                    GameState.teamB.add(u);
                    u.posY = laneY[i % 4];
                    u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
                    u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    u.lane = i % 4;
                }
            }
        }
        // The i == 1 test comes before i < 4, so lane 1 of the front column is 224 while lanes 0,
        // 2 and 3 are 225. Every unit after the front column is 221, and each spawned unit
        // receives buff 17.
        if(5 == kind){
            for (i = 0; i < 12; i++) {
                spawnSize = 221;
                if (i == 1) spawnSize = 224;
                else if (i < 4) spawnSize = 225;
                u = BattleField.createUnit(spawnSize);
                GameState.teamB.add(u);
                u.posY = laneY[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
                u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
                u.addBuff(17, 0, 9999);
            }
        }
        // Adding 2 to the column index pushes the three columns of 224 back to 2, 3 and 4
        // heroWidths from rightX. Every unit gets buff 18.
        if(6 == kind){
            for (i = 0; i < 12; i++) {
                spawnSize = 224;
                u = BattleField.createUnit(spawnSize);
                GameState.teamB.add(u);
                u.posY = laneY[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4 + 2);
                u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
                u.addBuff(18, 0, 9999);
            }
        }
        // Two columns: type 231 at the front, and the back column at 4 heroWidths, of type 221
        // except lanes 0 and 3 (i = 4, 7), which are 224. Front units in lane 1 get buff 18 and in
        // lane 2 buff 17.
        if(7 == kind){
            for (i = 0; i < 8; i++) {
                spawnSize = 221;
                if (i < 4) spawnSize = 231;
                if (i == 4 || i == 7) spawnSize = 224;
                u = BattleField.createUnit(spawnSize);
                GameState.teamB.add(u);
                u.posY = laneY[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4) * 4.0f;
                u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
                if (i < 4) {
                    if (u.lane == 1) u.addBuff(18, 0, 9999);
                    if (u.lane == 2) u.addBuff(17, 0, 9999);
                }
            }
        }
        // posY is taken from lane 0, but lane is set to 3. The final pass re-snaps posY to
        // laneY[u.lane], so the unit ends up on lane 3.
        if(8 == kind){
            spawnSize = 237;
            u = BattleField.createUnit(spawnSize);
            GameState.teamB.add(u);
            u.posY = laneY[0];
            u.posX = GameRenderer.rightX;
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = 3;
        }
        // Like kind 2 but with type 16, and kind 9 still lays out 4 lanes, so the unit sits on the
        // first of four.
        if(9 == kind){
            spawnSize = 16;
            u = BattleField.createUnit(spawnSize);
            GameState.teamB.add(u);
            u.posY = laneY[0];
            u.posX = GameRenderer.rightX;
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = 0;
            u.skill1Unlocked = true;
            u.skill2Unlocked = true;
            u.skill3Unlocked = true;
        }
        // i / 4 is 0 for all four units, so they form one column at rightX. Max HP and attack are
        // multiplied by 4, HP is refilled to the new maximum, and the name comes from a string
        // resource through the context.
        if(10 == kind){
            for (i = 0; i < 4; i++) {
                spawnSize = 214;
                u = BattleField.createUnit(spawnSize);
                GameState.teamB.add(u);
                u.posY = laneY[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4) * 2.0f;
                u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
                u.scale = 1;
                u.maxHp *= 4; u.attack *= 4; u.hp = u.maxHp;
                u.name = context.getString(R.string.san5_2);
            }
        }
        // Skipping slots 6, 7, 9, 10 and 11 leaves 7 units of type 233: a full front column, lanes
        // 0 and 1 in the middle column, and lane 0 in the back. Columns are 2 heroWidths apart.
        if(11 == kind){
            for (i = 0; i < 12; i++) {
                spawnSize = 233;
                if (i != 11 && i != 10 && i != 9 && i != 7 && i != 6) {
                    u = BattleField.createUnit(spawnSize);
                    GameState.teamB.add(u);
                    u.posY = laneY[i % 4];
                    u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4) * 2.0f;
                    u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    u.lane = i % 4;
                }
            }
        }
        // Twelve type 234 units across 3 columns spaced 2 heroWidths apart.
        if(12 == kind){
            for (i = 0; i < 12; i++) {
                spawnSize = 234;
                u = BattleField.createUnit(spawnSize);
                GameState.teamB.add(u);
                u.posY = laneY[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4) * 2.0f;
                u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
            }
        }
        // Eight type 240 units in two columns, one heroWidth apart.
        if(13 == kind){
            for (i = 0; i < 8; i++) {
                spawnSize = 240;
                u = BattleField.createUnit(spawnSize);
                GameState.teamB.add(u);
                u.posY = laneY[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
                u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
            }
        }
        // With 2 lanes, i % 2 picks the lane and i / 2 the column, giving 3 columns of 2 type 240
        // units.
        if(14 == kind){
            for (i = 0; i < 6; i++) {
                spawnSize = 240;
                u = BattleField.createUnit(spawnSize);
                GameState.teamB.add(u);
                u.posY = laneY[i % 2];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 2);
                u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 2;
            }
        }
        // Skipping slots 4, 6 and 8 leaves both lanes in columns 0 and 1, then lane 1 only in
        // columns 2 to 4, for 7 units. Here nextInt(5) - 5 jitters X by -5 to -1 heroSpacing, so
        // every unit is pushed left.
        if(15 == kind){
            for (i = 0; i < 10; i++) {
                spawnSize = 240;
                if (i != 4 && i != 6 && i != 8) {
                    u = BattleField.createUnit(spawnSize);
                    GameState.teamB.add(u);
                    u.posY = laneY[i % 2];
                    u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 2);
                    u.posX += (GameRenderer.getRandom().nextInt(5) - 5) * GameRenderer.heroSpacing;
                    u.lane = i % 2;
                }
            }
        }

        // Walks all of teamB, including any units already in it before this call, since nothing
        // here clears the list. homeX keeps the jittered spawn X, and posY is recomputed from the
        // lane, which overrides any earlier posY. Each of the two player-count checks adds one
        // level, except for type 7, and refills HP. onSpawn runs only for types 221, 224, 225, 201
        // and 223.
        for (i = 0; i < GameState.teamB.size(); i++) {
            u = (Unit) GameState.teamB.get(i);
            u.resetState(); u.deathHandled = false; u.dead = false; u.aiControlled = true;
            u.homeX = u.posX; u.posY = laneY[u.lane];
            if(GameState.playerCount > 0 && u.type != 7) { u.levelUp(false); u.hp = u.maxHp; }
            if(GameState.playerCount > 1 && u.type != 7) { u.levelUp(false); u.hp = u.maxHp; }
            if(u.type == 221 || u.type == 224 || u.type == 225 || u.type == 201 || u.type == 223) u.onSpawn();
        }
    }

    /**
     * Level 0 maps to 2, levels 1 and 2 to 5, any other level below 10 (negatives included) to 1,
     * and 10 or more to 3.
     */
    public static int getLevelGroup(int level) {
        return 0 == level ? 2 : 1 == level ? 5: 2 == level ? 5 : level < 10 ? 1 : 3;
    }

    /**
     * Gold is set to 800 when stageIndex is below 2 and to 0 otherwise. Heroes are appended to
     * team, which is not cleared. Heroes 1 to 5 and 7 are admitted only on stages 3 to 10, while
     * 13, 6, 23 and 8 are barred there. Hero 13 and hero 6 are barred on stage 2 and above 13,
     * hero 8 on stages 2 and 15, hero 9 on stage 9, and hero 25 on stage 15. Survivors must pass
     * GameSettings.isHeroUnlocked, except hero 13, which always passes that check.
     */
    public static void addEligibleSprites(ArrayList team, Context context) {
        GameState.setGoldRaw(0); if(GameState.stageIndex < 2) GameState.setGoldRaw(800); int i;
        for (i = 0; i < GameState.heroIds.length; i++)
            if(GameState.stageIndex >= 3 && GameState.stageIndex <= 10 || GameState.heroIds[i] != 1 && GameState.heroIds[i] != 2 && GameState.heroIds[i] != 4 && GameState.heroIds[i] != 5 && GameState.heroIds[i] != 7 && GameState.heroIds[i] != 3)
                if (!(GameState.stageIndex > 2 && GameState.stageIndex < 11 && (GameState.heroIds[i] == 13 || GameState.heroIds[i] == 6 || GameState.heroIds[i] == 23 || GameState.heroIds[i] == 8))) {
                    if (!((GameState.stageIndex > 13 || GameState.stageIndex == 2) && GameState.heroIds[i] == 13) && !((GameState.stageIndex > 13 || GameState.stageIndex == 2) && GameState.heroIds[i] == 6))
                        if (!((GameState.stageIndex == 15 || GameState.stageIndex == 2) && GameState.heroIds[i] == 8)) {
                            if (!(GameState.stageIndex == 9 && GameState.heroIds[i] == 9)) {
                                if (!(GameState.stageIndex == 15 && GameState.heroIds[i] == 25)) {
                                    if (GameSettings.isHeroUnlocked(GameState.heroIds[i], context) || GameState.heroIds[i] == 13) {
                                        team.add(BattleField.createUnit(GameState.heroIds[i]));
                                    }
                                }
                            }
                        }
                }

        // getForcedKind returns -1, so only stage 9 sets a kind, 9. The loop then unlocks all
        // three skills on every team unit of that type, including units already in the list before
        // this call.
        i = getForcedKind();
        if(GameState.stageIndex == 9) i = 9;
        if(i != -1) {
            for (int j = 0; j < team.size(); j++)
                if (((Unit) team.get(j)).type == i) {
                    ((Unit) team.get(j)).skill1Unlocked = true; ((Unit) team.get(j)).skill2Unlocked = true; ((Unit) team.get(j)).skill3Unlocked = true;
                }
        }

        // Starting HP becomes a fraction of max HP: 30% on stages 15 and 9, 60% on 14, and 80% on
        // 13. For example, maxHp 500 on stage 14 gives hp 300.
        if(GameState.stageIndex == 15) {
            for (int j = 0; j < team.size(); j++)
                ((Unit) team.get(j)).hp = ((Unit) team.get(j)).maxHp * 0.3f;
        }
        if(GameState.stageIndex == 14) {
            for (int j = 0; j < team.size(); j++)
                ((Unit) team.get(j)).hp = ((Unit) team.get(j)).maxHp * 0.6f;
        }
        if(GameState.stageIndex == 13) {
            for (int j = 0; j < team.size(); j++)
                ((Unit) team.get(j)).hp = ((Unit) team.get(j)).maxHp * 0.8f;
        }
        if(GameState.stageIndex == 9) {
            for (int j = 0; j < team.size(); j++)
                ((Unit) team.get(j)).hp = ((Unit) team.get(j)).maxHp * 0.3f;
        }
    }

    /**
     * Groups 2, 14 and 15 return arrays of length 1, 2 and 2, the same as getLaneCount for those
     * kinds. Groups 8 and 9 return one entry, and the other groups from 0 to 15 return four. Any
     * group outside 0 to 15 returns null, which callers must handle.
     */
    public static int[] getSpriteIds(int levelGroup) {
        if(0 == levelGroup) return new int[]{224, 224, 224, 224};
        if(1 == levelGroup) return new int[]{224, 224, 224, 224};
        if(2 == levelGroup) return new int[]{8};
        if(3 == levelGroup) return new int[]{201, 223, 224, 223};
        if(4 == levelGroup) return new int[]{201, 201, 201, 223};
        if(5 == levelGroup) return new int[]{221, 224, 221, 221};
        if(6 == levelGroup) return new int[]{224, 224, 224, 224};
        if(7 == levelGroup) return new int[]{231, 231, 231, 231};
        if(8 == levelGroup) return new int[]{231};
        if(9 == levelGroup) return new int[]{16};
        if(10 == levelGroup) return new int[]{210, 210, 210, 210};
        if(11 == levelGroup) return new int[]{233, 233, 233, 233};
        if(12 == levelGroup) return new int[]{234, 234, 234, 234};
        if(13 == levelGroup) return new int[]{240, 240, 240, 240};
        if(14 == levelGroup) return new int[]{240, 240};
        if(15 == levelGroup) return new int[]{240, 240};
        return null;
    }

    /**
     * True for 0, 1 and negative indices, the same threshold addEligibleSprites uses to grant 800
     * gold.
     */
    public static boolean isBeginnerLevel(int levelIndex) {
        return levelIndex < 2;
    }

    /**
     * A fixed -1, which addEligibleSprites treats as no forced kind.
     */
    public static int getForcedKind() {
        return -1;
    }

    public static int getDefaultKind() {
        return 0;
    }

    /**
     * Stage 8 maps to 221, 9 to 9, 12 to 240 and 15 to 25, and every other stage gives null. Ids 9
     * and 25 are the heroes that addEligibleSprites keeps out of the roster on stages 9 and 15.
     */
    public static int[] getSpecialSpriteIds() {
        if(GameState.stageIndex == 8) return new int[]{221};
        if(GameState.stageIndex == 9) return new int[]{9};
        if(GameState.stageIndex == 12) return new int[]{240};
        if(GameState.stageIndex == 15) return new int[]{25};
        return null;
    }

    /**
     * A fixed -1, the same no-kind value that getForcedKind returns.
     */
    public static int getDisabledKind() {
        return -1;
    }
}
