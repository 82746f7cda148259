package com.caldedor.vs4.spawn;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

/**
 * Scripted reinforcement schedule for the stage set whose strings use the cam03 prefix. Spawn
 * points are picked from the stage index, the turn index and GameState.turnIndex.
 */
public class WaveSpawner3 {
    /**
     * Captured from the enemy team at turn 10 and reused by later waves. If no matching unit is
     * found, the value from an earlier stage stays.
     */
    static int leadSpriteType;
    static int escortSpriteType;

    /**
     * Always returns null.
     */
    public static int[] getWaveTypes(int stageIndex, boolean isHard) {
        return null;
    }

    /**
     * Stages 0 to 15 map to their own titles, and 16 maps to the end title. Any other index gives
     * -1.
     */
    public static int getTitleRes(int stageIndex) {
        return stageIndex == 0 ? R.string.cam03_1_title : (stageIndex == 1 ? R.string.cam03_2_title : (stageIndex == 2 ? R.string.cam03_3_title : (stageIndex == 3 ? R.string.cam03_4_title : (stageIndex == 4 ? R.string.cam03_5_title : (stageIndex == 5 ? R.string.cam03_6_title : (stageIndex == 6 ? R.string.cam03_7_title : (stageIndex == 7 ? R.string.cam03_8_title : (stageIndex == 8 ? R.string.cam03_9_title : (stageIndex == 9 ? R.string.cam03_10_title : (stageIndex == 10 ? R.string.cam03_11_title : (stageIndex == 11 ? R.string.cam03_12_title : (stageIndex == 12 ? R.string.cam03_13_title : (stageIndex == 13 ? R.string.cam03_14_title : (stageIndex == 14 ? R.string.cam03_15_title : (stageIndex == 15 ? R.string.cam03_16_title : (stageIndex == 16 ? R.string.cam03_end_title : -1))))))))))))))));
    }

    /**
     * The story text is split into one entry per line. An index outside 0 to 16 returns null.
     */
    public static String[] getStoryLines(int stageIndex, boolean isHard, Context context) {
        return stageIndex == 0 ? context.getString(R.string.cam03_1_st).split("\n") : (stageIndex == 1 ? context.getString(R.string.cam03_2_st).split("\n") : (stageIndex == 2 ? context.getString(R.string.cam03_3_st).split("\n") : (stageIndex == 3 ? context.getString(R.string.cam03_4_st).split("\n") : (stageIndex == 4 ? context.getString(R.string.cam03_5_st).split("\n") : (stageIndex == 5 ? context.getString(R.string.cam03_6_st).split("\n") : (stageIndex == 6 ? context.getString(R.string.cam03_7_st).split("\n") : (stageIndex == 7 ? context.getString(R.string.cam03_8_st).split("\n") : (stageIndex == 8 ? context.getString(R.string.cam03_9_st).split("\n") : (stageIndex == 9 ? context.getString(R.string.cam03_10_st).split("\n") : (stageIndex == 10 ? context.getString(R.string.cam03_11_st).split("\n") : (stageIndex == 11 ? context.getString(R.string.cam03_12_st).split("\n") : (stageIndex == 12 ? context.getString(R.string.cam03_13_st).split("\n") : (stageIndex == 13 ? context.getString(R.string.cam03_14_st).split("\n") : (stageIndex == 14 ? context.getString(R.string.cam03_15_st).split("\n") : (stageIndex == 15 ? context.getString(R.string.cam03_16_st).split("\n") : (stageIndex == 16 ? context.getString(R.string.cam03_end_st).split("\n") : null))))))))))))))));
    }

    /**
     * Runs the scripted reinforcements for one stage at one turn. New units are queued in
     * GameState.reserveHeroes and prepared at the end.
     */
    public static boolean spawnWave(int stageIndex, int turnIndex) {
        boolean didSpawn = false;
        // The loop does not break, so the last matching enemy in teamB sets the sprite type.
        if (stageIndex == 0 && turnIndex == 10) {
            for (int i = 0; i < GameState.teamB.size(); i++) {
                Unit enemy = GameState.teamB.get(i);
                if (enemy.typeId == 224) {
                    leadSpriteType = enemy.spriteType;
                }
            }
        }
        if (stageIndex == 0 && (turnIndex == 400 || turnIndex == 700 || turnIndex == 1000 || turnIndex == 1400)) {
            didSpawn = true;
            // One unit is queued for each occupied slot 0 to 3. Empty slots are skipped.
            for (int i2 = 0; i2 < 4; i2++) {
                Unit source = BattleField.findUnitInSlot(true, i2 % 4);
                if (source != null) {
                    Unit reserveHero = BattleField.createUnit(224);
                    reserveHero.spriteType = leadSpriteType;
                    // nextInt(5) - 2 ranges from -2 to 2. With heroSpacing 10, posX falls between
                    // rightX - 20 and rightX + 20.
                    reserveHero.posX = GameRenderer.rightX - ((GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing);
                    reserveHero.startX = reserveHero.posX;
                    reserveHero.lane = source.laneSlot;
                    reserveHero.prevY = source.y;
                    reserveHero.y = source.y;
                    reserveHero.laneSlot = source.laneSlot;
                    reserveHero.flipped = false;
                    reserveHero.active = true;
                    reserveHero.spawnCount = 1;
                    GameState.reserveHeroes.add(reserveHero);
                }
            }
        }
        if (stageIndex == 1 && turnIndex == 10) {
            for (int i3 = 0; i3 < GameState.teamB.size(); i3++) {
                Unit enemy2 = GameState.teamB.get(i3);
                if (enemy2.typeId == 221) {
                    leadSpriteType = enemy2.spriteType;
                }
            }
        }
        if (stageIndex == 1) {
            if (turnIndex == 500 || turnIndex == 1100 || turnIndex == 1600 || turnIndex == 2000) {
                didSpawn = true;
                int spawnSize = 8;
                for (int i4 = 0; i4 < spawnSize; i4++) {
                    Unit source2 = BattleField.findUnitInSlot(true, i4 % 4);
                    if (source2 != null) {
                        Unit reserveHero2 = BattleField.createUnit(224);
                        reserveHero2.spriteType = leadSpriteType;
                        reserveHero2.posX = GameRenderer.rightX - ((GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing);
                        // i4 / 4 is 0 for the first four units and 1 for the second four, so the
                        // second group sits half a hero width further left.
                        reserveHero2.posX -= (i4 / 4) * (GameRenderer.heroWidth / 2.0f);
                        reserveHero2.startX = reserveHero2.posX;
                        // At 1600 the wave starts from leftX, with the second group shifted right
                        // instead. startX keeps the right-side value set above.
                        if (turnIndex == 1600) {
                            reserveHero2.posX = GameRenderer.leftX;
                            reserveHero2.posX += (i4 / 4) * (GameRenderer.heroWidth / 2.0f);
                        }
                        reserveHero2.lane = source2.laneSlot;
                        reserveHero2.prevY = source2.y;
                        reserveHero2.y = source2.y;
                        reserveHero2.laneSlot = source2.laneSlot;
                        reserveHero2.flipped = false;
                        if (turnIndex == 1300) {
                            reserveHero2.flipped = true;
                        }
                        reserveHero2.active = true;
                        reserveHero2.spawnCount = 1;
                        GameState.reserveHeroes.add(reserveHero2);
                    }
                }
            }
        }
        if (stageIndex == 4 && turnIndex == 10) {
            for (int i5 = 0; i5 < GameState.teamB.size(); i5++) {
                Unit enemy3 = GameState.teamB.get(i5);
                if (enemy3.typeId == 221) {
                    leadSpriteType = enemy3.spriteType;
                }
            }
            for (int i6 = 0; i6 < GameState.teamB.size(); i6++) {
                Unit enemy4 = GameState.teamB.get(i6);
                if (enemy4.typeId == 225) {
                    escortSpriteType = enemy4.spriteType;
                }
            }
        }
        // Wave table for stage 4. 1100 and 1800 give 221 at offset 0, 1500 gives 225 at offset 1,
        // 2200 gives 225 at offset 0, 2600 gives 225 at offset 6, and 3000 gives 221 at offset 8.
        if (stageIndex == 4 && (turnIndex == 1100 || turnIndex == 1500 || turnIndex == 1800 || turnIndex == 2200 || turnIndex == 2600 || turnIndex == 3000)) {
            didSpawn = true;
            int type = 221;
            int offset = 0;
            if (turnIndex == 1500) {
                type = 225;
                offset = 1;
            }
            if (turnIndex == 2200) {
                type = 225;
            }
            if (turnIndex == 2600) {
                type = 225;
                offset = 6;
            }
            if (turnIndex == 3000) {
                offset = 8;
            }
            for (int i7 = 0; i7 < 4; i7++) {
                Unit source3 = BattleField.findUnitInSlot(true, i7 % 4);
                if (source3 != null) {
                    Unit reserveHero3 = BattleField.createUnit(type);
                    if (type == 225) {
                        reserveHero3.spriteType = escortSpriteType;
                    } else {
                        reserveHero3.spriteType = leadSpriteType;
                    }
                    // i7 / 4 is always 0 here, so only the offset moves units left. For example,
                    // offset 6 with heroWidth 40 gives rightX - 120.
                    reserveHero3.posX = GameRenderer.rightX - (((i7 / 4) + offset) * (GameRenderer.heroWidth / 2.0f));
                    reserveHero3.startX = reserveHero3.posX;
                    reserveHero3.lane = source3.laneSlot;
                    reserveHero3.prevY = source3.y;
                    reserveHero3.y = source3.y;
                    reserveHero3.laneSlot = source3.laneSlot;
                    // Offsets above 5, used at 2600 and 3000, are the waves that face flipped.
                    if (offset > 5) {
                        reserveHero3.flipped = true;
                    } else {
                        reserveHero3.flipped = false;
                    }
                    reserveHero3.active = true;
                    reserveHero3.spawnCount = 1;
                    GameState.reserveHeroes.add(reserveHero3);
                }
            }
        }
        // Sprite types are captured only in round 1, and later rounds reuse them. Here the escort
        // sprite comes from type 224, while stage 4 takes it from 225.
        if ((stageIndex == 5 || stageIndex == 6 || stageIndex == 7) && turnIndex == 10 && GameState.turnIndex == 1) {
            for (int i8 = 0; i8 < GameState.teamB.size(); i8++) {
                Unit enemy5 = GameState.teamB.get(i8);
                if (enemy5.typeId == 221) {
                    leadSpriteType = enemy5.spriteType;
                }
            }
            for (int i9 = 0; i9 < GameState.teamB.size(); i9++) {
                Unit enemy6 = GameState.teamB.get(i9);
                if (enemy6.typeId == 224) {
                    escortSpriteType = enemy6.spriteType;
                }
            }
        }
        if ((stageIndex == 5 || stageIndex == 6) && turnIndex == 360 && GameState.turnIndex == 1) {
            didSpawn = true;
            for (int i10 = 0; i10 < 8; i10++) {
                Unit reserveHero4 = BattleField.createUnit(224);
                // Two units per slot: i10 / 2 picks slots 0 to 3, and i10 % 2 sets the base
                // distance to 2 or 4 hero widths from rightX.
                Unit source4 = BattleField.findUnitInSlot(true, i10 / 2);
                if (source4 != null) {
                    reserveHero4.spriteType = escortSpriteType;
                    reserveHero4.posX = GameRenderer.rightX - (((i10 % 2) + 1) * GameRenderer.heroWidth * 2.0f);
                    // The jitter is -15 to +15 spacings. Clamping to [leftX, rightX] happens
                    // before the extra heroSpacing, so the final posX lies in [leftX + s, rightX +
                    // s].
                    reserveHero4.posX += GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(31) - 15);
                    if (reserveHero4.posX > GameRenderer.rightX) {
                        reserveHero4.posX = GameRenderer.rightX;
                    }
                    if (reserveHero4.posX < GameRenderer.leftX) {
                        reserveHero4.posX = GameRenderer.leftX;
                    }
                    reserveHero4.posX += GameRenderer.heroSpacing;
                    reserveHero4.startX = reserveHero4.posX;
                    reserveHero4.lane = source4.laneSlot;
                    reserveHero4.prevY = source4.y;
                    reserveHero4.y = source4.y;
                    reserveHero4.laneSlot = source4.laneSlot;
                    reserveHero4.flipped = !source4.flipped;
                    GameState.reserveHeroes.add(reserveHero4);
                    reserveHero4.spawnCount = 1;
                }
            }
        }
        if (stageIndex == 7 && (turnIndex == 480 || turnIndex == 880 || turnIndex == 1280)) {
            didSpawn = true;
            int type2 = 221;
            // Only the first stage 7 wave of round 1 uses the escort type 224. Every other wave
            // here uses 221.
            if (turnIndex == 480 && GameState.turnIndex == 1) {
                type2 = 224;
            }
            for (int i11 = 0; i11 < 4; i11++) {
                Unit reserveHero5 = BattleField.createUnit(type2);
                Unit source5 = BattleField.findUnitInSlot(true, i11);
                Unit mirror = BattleField.findRightUnitInSlot(i11);
                // A unit is queued only when the slot has a living unit found by
                // findRightUnitInSlot and a unit found by findUnitInSlot. Otherwise the created
                // unit is dropped.
                if (mirror != null && !mirror.isDead() && source5 != null) {
                    if (type2 == 221) {
                        reserveHero5.spriteType = leadSpriteType;
                    } else {
                        reserveHero5.spriteType = escortSpriteType;
                    }
                    reserveHero5.posX = source5.posX;
                    // The unit goes 8 spacings ahead of the source in the direction the source
                    // faces, then is clamped and shifted like the stage 5 and 6 waves.
                    if (source5.flipped) {
                        reserveHero5.posX -= 8.0f * GameRenderer.heroSpacing;
                    } else {
                        reserveHero5.posX += 8.0f * GameRenderer.heroSpacing;
                    }
                    if (reserveHero5.posX > GameRenderer.rightX) {
                        reserveHero5.posX = GameRenderer.rightX;
                    }
                    if (reserveHero5.posX < GameRenderer.leftX) {
                        reserveHero5.posX = GameRenderer.leftX;
                    }
                    reserveHero5.posX += GameRenderer.heroSpacing;
                    reserveHero5.startX = reserveHero5.posX;
                    reserveHero5.lane = source5.laneSlot;
                    reserveHero5.prevY = source5.y;
                    reserveHero5.y = source5.y;
                    reserveHero5.laneSlot = source5.laneSlot;
                    reserveHero5.flipped = !source5.flipped;
                    GameState.reserveHeroes.add(reserveHero5);
                    reserveHero5.spawnCount = 1;
                }
            }
        }
        if (stageIndex == 9 && GameState.turnIndex == 1 && turnIndex == 12) {
            // Clearing the flag at turn 12 of round 1 arms the countdown check below.
            TurnController.active = false;
        }
        // Once no units are left, start the stage countdown a single time
        if (stageIndex == 9 && BattleField.countActiveUnits() == 0 && !TurnController.active) {
            TurnController.countdown = 540;
            TurnController.active = true;
        }
        if (stageIndex == 10 && turnIndex == 10) {
            for (int i12 = 0; i12 < GameState.teamB.size(); i12++) {
                Unit enemy7 = GameState.teamB.get(i12);
                if (enemy7.typeId == 214) {
                    leadSpriteType = enemy7.spriteType;
                }
            }
        }
        // Stage 10 waves appear only after round 1.
        if (stageIndex == 10 && turnIndex == 500) {
            if (GameState.turnIndex > 1) {
                didSpawn = true;
                int spawnSize2 = 4;
                for (int i13 = 0; i13 < spawnSize2; i13++) {
                    Unit source6 = BattleField.findUnitInSlot(true, i13 % 4);
                    if (source6 != null) {
                        Unit reserveHero6 = BattleField.createUnit(214);
                        reserveHero6.spriteType = leadSpriteType;
                        reserveHero6.posX = GameRenderer.rightX - ((GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing);
                        reserveHero6.posX -= (i13 / 4) * (GameRenderer.heroWidth / 2.0f);
                        reserveHero6.startX = reserveHero6.posX;
                        reserveHero6.lane = source6.laneSlot;
                        reserveHero6.prevY = source6.y;
                        reserveHero6.y = source6.y;
                        reserveHero6.laneSlot = source6.laneSlot;
                        reserveHero6.flipped = false;
                        if (turnIndex == 1300) {
                            reserveHero6.flipped = true;
                        }
                        reserveHero6.active = true;
                        GameState.reserveHeroes.add(reserveHero6);
                        // The prepare loop below still runs initStats and then resets spanCurrent
                        // from spanSize.
                        reserveHero6.scale = 1.0f;
                        reserveHero6.spanSize *= 4;
                        reserveHero6.spanStep *= 4;
                        reserveHero6.spanCurrent = reserveHero6.spanSize;
                    }
                }
            }
        }
        if (stageIndex == 11 && turnIndex == 10) {
            for (int i14 = 0; i14 < GameState.teamB.size(); i14++) {
                Unit enemy8 = GameState.teamB.get(i14);
                if (enemy8.typeId == 233) {
                    leadSpriteType = enemy8.spriteType;
                }
            }
        }
        if (stageIndex == 11) {
            // Round 1 spawns at nine fixed turns between 800 and 3400. Rounds above 2 spawn every
            // 200 turns from 500 to 2100. Round 2 has no waves.
            if (((turnIndex == 800 || turnIndex == 1000 || turnIndex == 1200 || turnIndex == 2000 || turnIndex == 2200 || turnIndex == 2400 || turnIndex == 3000 || turnIndex == 3200 || turnIndex == 3400) && GameState.turnIndex == 1) || ((turnIndex == 500 || turnIndex == 700 || turnIndex == 900 || turnIndex == 1100 || turnIndex == 1300 || turnIndex == 1500 || turnIndex == 1700 || turnIndex == 1900 || turnIndex == 2100) && GameState.turnIndex > 2)) {
                didSpawn = true;
                int spawnSize3 = 4;
                for (int i15 = 0; i15 < spawnSize3; i15++) {
                    Unit source7 = BattleField.findUnitInSlot(true, i15 % 4);
                    if (source7 != null) {
                        Unit reserveHero7 = BattleField.createUnit(233);
                        reserveHero7.spriteType = leadSpriteType;
                        // This turn list must match the flip list below, because units that start
                        // at the left edge are the flipped ones.
                        if (turnIndex == 2000 || turnIndex == 2200 || turnIndex == 2400 || turnIndex == 1100 || turnIndex == 1300 || turnIndex == 1500) {
                            reserveHero7.posX = GameRenderer.leftX + GameRenderer.heroSpacing;
                        } else {
                            reserveHero7.posX = GameRenderer.rightX;
                        }
                        // startX is drawn separately from posX, somewhere from rightX back to 19
                        // spacings before it.
                        reserveHero7.startX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(20) * GameRenderer.heroSpacing);
                        reserveHero7.lane = source7.laneSlot;
                        reserveHero7.prevY = source7.y;
                        reserveHero7.y = source7.y;
                        reserveHero7.laneSlot = source7.laneSlot;
                        reserveHero7.flipped = false;
                        if (turnIndex == 2000 || turnIndex == 2200 || turnIndex == 2400 || turnIndex == 1100 || turnIndex == 1300 || turnIndex == 1500) {
                            reserveHero7.flipped = true;
                        }
                        reserveHero7.active = true;
                        GameState.reserveHeroes.add(reserveHero7);
                    }
                }
            }
        }
        if (stageIndex == 12 && turnIndex == 10) {
            for (int i16 = 0; i16 < GameState.teamB.size(); i16++) {
                Unit enemy9 = GameState.teamB.get(i16);
                if (enemy9.typeId == 234) {
                    leadSpriteType = enemy9.spriteType;
                }
            }
        }
        // Turns 800 and 1000 spawn in every round, and 1200 only in round 1.
        if (stageIndex == 12 && (turnIndex == 800 || turnIndex == 1000 || (turnIndex == 1200 && GameState.turnIndex == 1))) {
            didSpawn = true;
            int spawnSize4 = 4;
            for (int i17 = 0; i17 < spawnSize4; i17++) {
                Unit source8 = BattleField.findUnitInSlot(true, i17 % 4);
                if (source8 != null) {
                    Unit reserveHero8 = BattleField.createUnit(234);
                    reserveHero8.spriteType = leadSpriteType;
                    reserveHero8.posX = GameRenderer.rightX;
                    reserveHero8.startX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(20) * GameRenderer.heroSpacing);
                    reserveHero8.lane = source8.laneSlot;
                    reserveHero8.prevY = source8.y;
                    reserveHero8.y = source8.y;
                    reserveHero8.laneSlot = source8.laneSlot;
                    reserveHero8.flipped = false;
                    reserveHero8.active = true;
                    GameState.reserveHeroes.add(reserveHero8);
                    // Each stage 12 wave pairs every type 234 unit with an inactive, flipped type
                    // 240 decoy at the left edge in the same lane.
                    Unit reserveHero9 = BattleField.createUnit(240);
                    reserveHero9.spriteType = UnitDispatch.slotOrder[0];
                    reserveHero9.posX = GameRenderer.leftX;
                    reserveHero9.startX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(20) * GameRenderer.heroSpacing);
                    reserveHero9.lane = source8.laneSlot;
                    reserveHero9.prevY = source8.y;
                    reserveHero9.y = source8.y;
                    reserveHero9.laneSlot = source8.laneSlot;
                    reserveHero9.flipped = true;
                    reserveHero9.active = false;
                    reserveHero9.isDecoy = true;
                    GameState.reserveHeroes.add(reserveHero9);
                }
            }
        }
        if ((stageIndex == 13 || stageIndex == 14) && turnIndex == 10) {
            for (int i18 = 0; i18 < GameState.teamB.size(); i18++) {
                Unit enemy10 = GameState.teamB.get(i18);
                if (enemy10.typeId == 240) {
                    leadSpriteType = enemy10.spriteType;
                }
            }
        }
        // Stage 13 spawns in round 1 only, and stage 14 in round 2 only. The type 240 sprite is
        // captured at turn 10 for both.
        if ((stageIndex == 13 && (turnIndex == 500 || turnIndex == 800) && GameState.turnIndex == 1) || (stageIndex == 14 && (turnIndex == 200 || turnIndex == 400 || turnIndex == 600 || turnIndex == 800 || turnIndex == 1000) && GameState.turnIndex == 2)) {
            didSpawn = true;
            int spawnSize5 = 4;
            for (int i19 = 0; i19 < spawnSize5; i19++) {
                Unit source9 = BattleField.findUnitInSlot(true, i19 % 4);
                if (source9 != null) {
                    Unit reserveHero10 = BattleField.createUnit(240);
                    reserveHero10.spriteType = leadSpriteType;
                    reserveHero10.posX = GameRenderer.rightX;
                    reserveHero10.startX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(20) * GameRenderer.heroSpacing);
                    reserveHero10.lane = source9.laneSlot;
                    reserveHero10.prevY = source9.y;
                    reserveHero10.y = source9.y;
                    reserveHero10.laneSlot = source9.laneSlot;
                    reserveHero10.flipped = false;
                    reserveHero10.active = true;
                    GameState.reserveHeroes.add(reserveHero10);
                }
            }
        }
        // The boss goes straight into teamA instead of the reserve queue. didSpawn stays false, so
        // the prepare loop does not touch it, and its stats and two effect applications are done
        // here instead.
        if (stageIndex == 15 && turnIndex == 360 && GameState.turnIndex == 1) {
            Unit lastEnemy = BattleField.findRightUnitInSlot(1);
            Unit bossHero = BattleField.createUnit(25);
            bossHero.spriteType = UnitDispatch.slotOrder[0];
            bossHero.posX = GameRenderer.rightX;
            bossHero.startX = GameRenderer.leftX;
            bossHero.lane = 1;
            bossHero.prevY = lastEnemy.y;
            bossHero.y = lastEnemy.y;
            bossHero.laneSlot = lastEnemy.laneSlot;
            bossHero.flipped = false;
            bossHero.active = true;
            bossHero.isNeutral = true;
            bossHero.isLocked = true;
            bossHero.isGuard = true;
            bossHero.isDecoy = true;
            bossHero.initStats();
            bossHero.applyEffect(false);
            bossHero.applyEffect(false);
            bossHero.spanCurrent = bossHero.spanSize;
            bossHero.target = BattleField.findUnitInSlot(true, 0);
            GameState.asHero(bossHero);
            GameState.teamA.add(bossHero);
            MarkerManager.needsReset = true;
            // Enemies in state 4 in the boss's lane are moved to state 6.
            for (int i20 = 0; i20 < GameState.teamB.size(); i20++) {
                if (GameState.teamB.get(i20).state == 4 && GameState.teamB.get(i20).lane == bossHero.lane) {
                    GameState.teamB.get(i20).state = 6;
                }
            }
        }
        // Prepare every queued reserve unit after a spawn took place
        if (didSpawn) {
            // This loop walks every queued reserve unit, not just those added on this call, so
            // units still queued from an earlier wave get initStats and their effects applied
            // again.
            for (int i21 = 0; i21 < GameState.reserveHeroes.size(); i21++) {
                Unit reserve = GameState.reserveHeroes.get(i21);
                reserve.initStats();
                // The effect is applied once when playerCount is at least 1 and a second time when
                // it is at least 2. With zero players it is not applied at all.
                if (GameState.playerCount > 0) {
                    reserve.applyEffect(false);
                }
                if (GameState.playerCount > 1) {
                    reserve.applyEffect(false);
                }
                reserve.spanCurrent = reserve.spanSize;
                reserve.active = true;
                boolean allowDecoy = false;
                // Only type 240 units on stage 12 keep isDecoy; any other decoy flag is cleared
                // here. The decoys are still set active by the line above.
                if (reserve.typeId == 240 && stageIndex == 12) {
                    allowDecoy = true;
                }
                if (!allowDecoy) {
                    reserve.isDecoy = false;
                }
                if (reserve.typeId == 221 || reserve.typeId == 224 || reserve.typeId == 225 || reserve.typeId == 201 || reserve.typeId == 223) {
                    reserve.state = 7;
                    reserve.cooldown = 0;
                    // Type 225 starts with a cooldown of 8, and the other listed types start at 0.
                    if (reserve.typeId == 225) {
                        reserve.cooldown = 8;
                    }
                    reserve.prepareAttack();
                    // Stages 0 and 1 override the state 7 set above with state 6 and skipIntro.
                    // This runs after prepareAttack, so prepareAttack always sees state 7.
                    if (stageIndex < 2) {
                        reserve.skipIntro = true;
                        reserve.state = 6;
                    }
                }
            }
        }
        // The result is always false. Callers see spawns only through GameState.reserveHeroes and
        // teamA.
        return false;
    }
}
