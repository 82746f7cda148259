/*
 * Runs the scripted reinforcement waves for one campaign, keyed on a stage index from 0 to 16 and
 * the turnIndex argument, sometimes also gated on GameState.turnIndex. It also maps each stage to
 * its title and story text. At turnIndex 10 a stage looks up the sprite base of a given enemy type
 * in GameState.teamB and stores it in the two static fields. Later spawn turns then build units
 * that copy those sprites and the Y position and slot of the team A unit in each slot, and queue
 * them in GameState.reserveHeroes. A final pass then levels up, heals and prepares every queued
 * reserve.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

public class WaveSpawner3 {
    /**
     * Sprite base copied onto most spawned units; set from a team B unit at turnIndex 10 of the
     * stage and read by later spawn turns, so a spawn before that lookup reuses whatever an
     * earlier stage left here.
     */
    static int leadSpriteType;
    /**
     * Second sprite base, used by stages that mix two unit types; stage 4 reads it from type 225
     * enemies and stages 5 to 7 from type 224 enemies.
     */
    static int escortSpriteType;

    public static int[] getWaveTypes(int stageIndex, boolean isHard) {
        return null;
    }

    /**
     * Maps stage indexes 0 to 15 to the numbered title strings and 16 to the ending title; any
     * other index, including a negative one, yields -1 instead of a resource id.
     */
    public static int getTitleRes(int stageIndex) {
        return stageIndex == 0 ? R.string.cam03_1_title : (stageIndex == 1 ? R.string.cam03_2_title : (stageIndex == 2 ? R.string.cam03_3_title : (stageIndex == 3 ? R.string.cam03_4_title : (stageIndex == 4 ? R.string.cam03_5_title : (stageIndex == 5 ? R.string.cam03_6_title : (stageIndex == 6 ? R.string.cam03_7_title : (stageIndex == 7 ? R.string.cam03_8_title : (stageIndex == 8 ? R.string.cam03_9_title : (stageIndex == 9 ? R.string.cam03_10_title : (stageIndex == 10 ? R.string.cam03_11_title : (stageIndex == 11 ? R.string.cam03_12_title : (stageIndex == 12 ? R.string.cam03_13_title : (stageIndex == 13 ? R.string.cam03_14_title : (stageIndex == 14 ? R.string.cam03_15_title : (stageIndex == 15 ? R.string.cam03_16_title : (stageIndex == 16 ? R.string.cam03_end_title : -1))))))))))))))));
    }

    /**
     * Loads the story string for the stage and splits it on newlines, one array element per line;
     * indexes outside 0 to 16 return null, so callers must check before iterating.
     */
    public static String[] getStoryLines(int stageIndex, boolean isHard, Context context) {
        return stageIndex == 0 ? context.getString(R.string.cam03_1_st).split("\n") : (stageIndex == 1 ? context.getString(R.string.cam03_2_st).split("\n") : (stageIndex == 2 ? context.getString(R.string.cam03_3_st).split("\n") : (stageIndex == 3 ? context.getString(R.string.cam03_4_st).split("\n") : (stageIndex == 4 ? context.getString(R.string.cam03_5_st).split("\n") : (stageIndex == 5 ? context.getString(R.string.cam03_6_st).split("\n") : (stageIndex == 6 ? context.getString(R.string.cam03_7_st).split("\n") : (stageIndex == 7 ? context.getString(R.string.cam03_8_st).split("\n") : (stageIndex == 8 ? context.getString(R.string.cam03_9_st).split("\n") : (stageIndex == 9 ? context.getString(R.string.cam03_10_st).split("\n") : (stageIndex == 10 ? context.getString(R.string.cam03_11_st).split("\n") : (stageIndex == 11 ? context.getString(R.string.cam03_12_st).split("\n") : (stageIndex == 12 ? context.getString(R.string.cam03_13_st).split("\n") : (stageIndex == 13 ? context.getString(R.string.cam03_14_st).split("\n") : (stageIndex == 14 ? context.getString(R.string.cam03_15_st).split("\n") : (stageIndex == 15 ? context.getString(R.string.cam03_16_st).split("\n") : (stageIndex == 16 ? context.getString(R.string.cam03_end_st).split("\n") : null))))))))))))))));
    }

    /**
     * Called with the current stage and turnIndex; each block below matches an exact turnIndex, so
     * a wave fires only on the call whose turnIndex equals one of the listed values.
     */
    public static boolean spawnWave(int stageIndex, int turnIndex) {
        boolean didSpawn = false;
        // The loop does not break, so if several team B units have type 224 the last one in list
        // order decides the sprite.
        if (stageIndex == 0 && turnIndex == 10) {
            for (int i = 0; i < GameState.teamB.size(); i++) {
                Unit enemy = GameState.teamB.get(i);
                if (enemy.type == 224) {
                    leadSpriteType = enemy.spriteBase;
                }
            }
        }
        // Stage 0 sends four identical waves, one unit per team A slot; slots with no unit are
        // skipped, so a wave can be smaller than four.
        if (stageIndex == 0 && (turnIndex == 400 || turnIndex == 700 || turnIndex == 1000 || turnIndex == 1400)) {
            didSpawn = true;
            for (int i2 = 0; i2 < 4; i2++) {
                Unit source = BattleField.findUnitInSlot(true, i2 % 4);
                if (source != null) {
                    Unit reserveHero = BattleField.createUnit(224);
                    reserveHero.spriteBase = leadSpriteType;
                    // nextInt(5) - 2 gives -2 to 2, so the unit appears up to two hero spacings
                    // either side of the right edge; a draw of 0 places it at rightX + 2 *
                    // heroSpacing.
                    reserveHero.posX = GameRenderer.rightX - ((GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing);
                    reserveHero.homeX = reserveHero.posX;
                    reserveHero.lane = source.slot;
                    reserveHero.homeY = source.posY;
                    reserveHero.posY = source.posY;
                    reserveHero.slot = source.slot;
                    reserveHero.onTeamA = false;
                    reserveHero.aiControlled = true;
                    reserveHero.variant = 1;
                    GameState.reserveHeroes.add(reserveHero);
                }
            }
        }
        // Stage 1 reuses the stored sprite from type 221 enemies but still creates type 224 units
        // below, so the two types share one look here.
        if (stageIndex == 1 && turnIndex == 10) {
            for (int i3 = 0; i3 < GameState.teamB.size(); i3++) {
                Unit enemy2 = GameState.teamB.get(i3);
                if (enemy2.type == 221) {
                    leadSpriteType = enemy2.spriteBase;
                }
            }
        }
        if (stageIndex == 1) {
            if (turnIndex == 500 || turnIndex == 1100 || turnIndex == 1600 || turnIndex == 2000) {
                didSpawn = true;
                // Eight passes with i4 % 4 cover each slot twice, giving up to two units per slot.
                int spawnSize = 8;
                for (int i4 = 0; i4 < spawnSize; i4++) {
                    Unit source2 = BattleField.findUnitInSlot(true, i4 % 4);
                    if (source2 != null) {
                        Unit reserveHero2 = BattleField.createUnit(224);
                        reserveHero2.spriteBase = leadSpriteType;
                        reserveHero2.posX = GameRenderer.rightX - ((GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing);
                        // i4 / 4 is 0 for the first four units and 1 for the next four, so the
                        // second unit in each slot stands half a hero width further left.
                        reserveHero2.posX -= (i4 / 4) * (GameRenderer.heroWidth / 2.0f);
                        reserveHero2.homeX = reserveHero2.posX;
                        // At turn 1600 the unit starts at the left edge, the second batch half a
                        // hero width further right, while homeX keeps the right-side value
                        // computed above.
                        if (turnIndex == 1600) {
                            reserveHero2.posX = GameRenderer.leftX;
                            reserveHero2.posX += (i4 / 4) * (GameRenderer.heroWidth / 2.0f);
                        }
                        reserveHero2.lane = source2.slot;
                        reserveHero2.homeY = source2.posY;
                        reserveHero2.posY = source2.posY;
                        reserveHero2.slot = source2.slot;
                        reserveHero2.onTeamA = false;
                        if (turnIndex == 1300) {
                            reserveHero2.onTeamA = true;
                        }
                        reserveHero2.aiControlled = true;
                        reserveHero2.variant = 1;
                        GameState.reserveHeroes.add(reserveHero2);
                    }
                }
            }
        }
        // Stage 4 needs both sprites because its waves alternate between type 221 and type 225
        // units.
        if (stageIndex == 4 && turnIndex == 10) {
            for (int i5 = 0; i5 < GameState.teamB.size(); i5++) {
                Unit enemy3 = GameState.teamB.get(i5);
                if (enemy3.type == 221) {
                    leadSpriteType = enemy3.spriteBase;
                }
            }
            for (int i6 = 0; i6 < GameState.teamB.size(); i6++) {
                Unit enemy4 = GameState.teamB.get(i6);
                if (enemy4.type == 225) {
                    escortSpriteType = enemy4.spriteBase;
                }
            }
        }
        // Worked table of the choices below: 1100 gives type 221 at offset 0, 1500 type 225 at
        // offset 1, 1800 type 221 at offset 0, 2200 type 225 at offset 0, 2600 type 225 at offset
        // 6, 3000 type 221 at offset 8.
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
                    // Type 225 units take the escort sprite and type 221 units the lead sprite.
                    if (type == 225) {
                        reserveHero3.spriteBase = escortSpriteType;
                    } else {
                        reserveHero3.spriteBase = leadSpriteType;
                    }
                    // i7 stays below 4, so i7 / 4 is always 0 and X is rightX - offset * heroWidth
                    // / 2; offset 6 puts the unit three hero widths in from the right edge.
                    reserveHero3.posX = GameRenderer.rightX - (((i7 / 4) + offset) * (GameRenderer.heroWidth / 2.0f));
                    reserveHero3.homeX = reserveHero3.posX;
                    reserveHero3.lane = source3.slot;
                    reserveHero3.homeY = source3.posY;
                    reserveHero3.posY = source3.posY;
                    reserveHero3.slot = source3.slot;
                    // Only offsets 6 and 8, the waves at turns 2600 and 3000, exceed 5, so just
                    // those two waves join team A.
                    if (offset > 5) {
                        reserveHero3.onTeamA = true;
                    } else {
                        reserveHero3.onTeamA = false;
                    }
                    reserveHero3.aiControlled = true;
                    reserveHero3.variant = 1;
                    GameState.reserveHeroes.add(reserveHero3);
                }
            }
        }
        // Stages 5 to 7 take their sprites only in the first round, when GameState.turnIndex is 1;
        // later rounds keep the values from then.
        if ((stageIndex == 5 || stageIndex == 6 || stageIndex == 7) && turnIndex == 10 && GameState.turnIndex == 1) {
            for (int i8 = 0; i8 < GameState.teamB.size(); i8++) {
                Unit enemy5 = GameState.teamB.get(i8);
                if (enemy5.type == 221) {
                    leadSpriteType = enemy5.spriteBase;
                }
            }
            for (int i9 = 0; i9 < GameState.teamB.size(); i9++) {
                Unit enemy6 = GameState.teamB.get(i9);
                if (enemy6.type == 224) {
                    escortSpriteType = enemy6.spriteBase;
                }
            }
        }
        // In stages 5 and 6, turn 360 of the first round adds two type 224 units per slot.
        if ((stageIndex == 5 || stageIndex == 6) && turnIndex == 360 && GameState.turnIndex == 1) {
            didSpawn = true;
            for (int i10 = 0; i10 < 8; i10++) {
                Unit reserveHero4 = BattleField.createUnit(224);
                // i10 / 2 maps passes 0 to 7 onto slots 0 to 3, two passes per slot.
                Unit source4 = BattleField.findUnitInSlot(true, i10 / 2);
                if (source4 != null) {
                    reserveHero4.spriteBase = escortSpriteType;
                    // (i10 % 2) + 1 is 1 or 2, so the pair in a slot starts two or four hero
                    // widths left of the right edge.
                    reserveHero4.posX = GameRenderer.rightX - (((i10 % 2) + 1) * GameRenderer.heroWidth * 2.0f);
                    // Then a random shift of -15 to 15 hero spacings, from nextInt(31) - 15,
                    // spreads the pair out.
                    reserveHero4.posX += GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(31) - 15);
                    // Clamps to the field before the extra spacing below, so the final X lies
                    // between leftX + heroSpacing and rightX + heroSpacing.
                    if (reserveHero4.posX > GameRenderer.rightX) {
                        reserveHero4.posX = GameRenderer.rightX;
                    }
                    if (reserveHero4.posX < GameRenderer.leftX) {
                        reserveHero4.posX = GameRenderer.leftX;
                    }
                    reserveHero4.posX += GameRenderer.heroSpacing;
                    reserveHero4.homeX = reserveHero4.posX;
                    reserveHero4.lane = source4.slot;
                    reserveHero4.homeY = source4.posY;
                    reserveHero4.posY = source4.posY;
                    reserveHero4.slot = source4.slot;
                    // The unit joins the side opposite the unit in its slot.
                    reserveHero4.onTeamA = !source4.onTeamA;
                    GameState.reserveHeroes.add(reserveHero4);
                    reserveHero4.variant = 1;
                }
            }
        }
        // Stage 7 waves fire only in slots where findRightUnitInSlot returns a living unit and a
        // team A unit also exists.
        if (stageIndex == 7 && (turnIndex == 480 || turnIndex == 880 || turnIndex == 1280)) {
            didSpawn = true;
            int type2 = 221;
            // Only the first-round wave at turn 480 uses type 224; all other stage 7 waves use
            // type 221.
            if (turnIndex == 480 && GameState.turnIndex == 1) {
                type2 = 224;
            }
            for (int i11 = 0; i11 < 4; i11++) {
                Unit reserveHero5 = BattleField.createUnit(type2);
                Unit source5 = BattleField.findUnitInSlot(true, i11);
                Unit mirror = BattleField.findRightUnitInSlot(i11);
                if (mirror != null && !mirror.isDead() && source5 != null) {
                    if (type2 == 221) {
                        reserveHero5.spriteBase = leadSpriteType;
                    } else {
                        reserveHero5.spriteBase = escortSpriteType;
                    }
                    reserveHero5.posX = source5.posX;
                    // The new unit is placed eight hero spacings behind the slot's unit: to the
                    // left if that unit is on team A, to the right otherwise, then clamped like
                    // stages 5 and 6.
                    if (source5.onTeamA) {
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
                    reserveHero5.homeX = reserveHero5.posX;
                    reserveHero5.lane = source5.slot;
                    reserveHero5.homeY = source5.posY;
                    reserveHero5.posY = source5.posY;
                    reserveHero5.slot = source5.slot;
                    reserveHero5.onTeamA = !source5.onTeamA;
                    GameState.reserveHeroes.add(reserveHero5);
                    reserveHero5.variant = 1;
                }
            }
        }
        // Stage 9 spawns nothing; at turn 12 of the first round it clears TurnController.active so
        // the countdown check below can arm.
        if (stageIndex == 9 && GameState.turnIndex == 1 && turnIndex == 12) {
            TurnController.active = false;
        }
        // Once no units are left, start the stage countdown a single time
        if (stageIndex == 9 && BattleField.countActiveUnits() == 0 && !TurnController.active) {
            // Once armed, active stays true, so later calls with no units left do not restart the
            // 540 countdown.
            TurnController.countdown = 540;
            TurnController.active = true;
        }
        if (stageIndex == 10 && turnIndex == 10) {
            for (int i12 = 0; i12 < GameState.teamB.size(); i12++) {
                Unit enemy7 = GameState.teamB.get(i12);
                if (enemy7.type == 214) {
                    leadSpriteType = enemy7.spriteBase;
                }
            }
        }
        // Stage 10 sends its single wave at turn 500 only after the first round, when
        // GameState.turnIndex is above 1.
        if (stageIndex == 10 && turnIndex == 500) {
            if (GameState.turnIndex > 1) {
                didSpawn = true;
                int spawnSize2 = 4;
                for (int i13 = 0; i13 < spawnSize2; i13++) {
                    Unit source6 = BattleField.findUnitInSlot(true, i13 % 4);
                    if (source6 != null) {
                        Unit reserveHero6 = BattleField.createUnit(214);
                        reserveHero6.spriteBase = leadSpriteType;
                        reserveHero6.posX = GameRenderer.rightX - ((GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing);
                        reserveHero6.posX -= (i13 / 4) * (GameRenderer.heroWidth / 2.0f);
                        reserveHero6.homeX = reserveHero6.posX;
                        reserveHero6.lane = source6.slot;
                        reserveHero6.homeY = source6.posY;
                        reserveHero6.posY = source6.posY;
                        reserveHero6.slot = source6.slot;
                        reserveHero6.onTeamA = false;
                        if (turnIndex == 1300) {
                            reserveHero6.onTeamA = true;
                        }
                        reserveHero6.aiControlled = true;
                        GameState.reserveHeroes.add(reserveHero6);
                        reserveHero6.scale = 1.0f;
                        // This wave is four times as strong in hp and attack, and hp is refilled
                        // to the new maximum; the shared pass at the end of the method then also
                        // runs on these units.
                        reserveHero6.maxHp *= 4;
                        reserveHero6.attack *= 4;
                        reserveHero6.hp = reserveHero6.maxHp;
                    }
                }
            }
        }
        if (stageIndex == 11 && turnIndex == 10) {
            for (int i14 = 0; i14 < GameState.teamB.size(); i14++) {
                Unit enemy8 = GameState.teamB.get(i14);
                if (enemy8.type == 233) {
                    leadSpriteType = enemy8.spriteBase;
                }
            }
        }
        if (stageIndex == 11) {
            // Two schedules apply: nine turns in the first round and nine other turns once
            // GameState.turnIndex exceeds 2; the second round matches neither, so no stage 11
            // waves fire then.
            if (((turnIndex == 800 || turnIndex == 1000 || turnIndex == 1200 || turnIndex == 2000 || turnIndex == 2200 || turnIndex == 2400 || turnIndex == 3000 || turnIndex == 3200 || turnIndex == 3400) && GameState.turnIndex == 1) || ((turnIndex == 500 || turnIndex == 700 || turnIndex == 900 || turnIndex == 1100 || turnIndex == 1300 || turnIndex == 1500 || turnIndex == 1700 || turnIndex == 1900 || turnIndex == 2100) && GameState.turnIndex > 2)) {
                didSpawn = true;
                int spawnSize3 = 4;
                for (int i15 = 0; i15 < spawnSize3; i15++) {
                    Unit source7 = BattleField.findUnitInSlot(true, i15 % 4);
                    if (source7 != null) {
                        Unit reserveHero7 = BattleField.createUnit(233);
                        reserveHero7.spriteBase = leadSpriteType;
                        // Waves at turns 1100, 1300, 1500, 2000, 2200 and 2400 enter at the left
                        // edge and, below, join team A; the rest enter at rightX on team B.
                        if (turnIndex == 2000 || turnIndex == 2200 || turnIndex == 2400 || turnIndex == 1100 || turnIndex == 1300 || turnIndex == 1500) {
                            reserveHero7.posX = GameRenderer.leftX + GameRenderer.heroSpacing;
                        } else {
                            reserveHero7.posX = GameRenderer.rightX;
                        }
                        // homeX is 0 to 19 hero spacings left of the right edge, chosen separately
                        // for each unit, so the units spread out after entering.
                        reserveHero7.homeX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(20) * GameRenderer.heroSpacing);
                        reserveHero7.lane = source7.slot;
                        reserveHero7.homeY = source7.posY;
                        reserveHero7.posY = source7.posY;
                        reserveHero7.slot = source7.slot;
                        reserveHero7.onTeamA = false;
                        if (turnIndex == 2000 || turnIndex == 2200 || turnIndex == 2400 || turnIndex == 1100 || turnIndex == 1300 || turnIndex == 1500) {
                            reserveHero7.onTeamA = true;
                        }
                        reserveHero7.aiControlled = true;
                        GameState.reserveHeroes.add(reserveHero7);
                    }
                }
            }
        }
        if (stageIndex == 12 && turnIndex == 10) {
            for (int i16 = 0; i16 < GameState.teamB.size(); i16++) {
                Unit enemy9 = GameState.teamB.get(i16);
                if (enemy9.type == 234) {
                    leadSpriteType = enemy9.spriteBase;
                }
            }
        }
        // Turns 800 and 1000 fire in every round, and 1200 only in the first.
        if (stageIndex == 12 && (turnIndex == 800 || turnIndex == 1000 || (turnIndex == 1200 && GameState.turnIndex == 1))) {
            didSpawn = true;
            int spawnSize4 = 4;
            for (int i17 = 0; i17 < spawnSize4; i17++) {
                Unit source8 = BattleField.findUnitInSlot(true, i17 % 4);
                if (source8 != null) {
                    Unit reserveHero8 = BattleField.createUnit(234);
                    reserveHero8.spriteBase = leadSpriteType;
                    reserveHero8.posX = GameRenderer.rightX;
                    reserveHero8.homeX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(20) * GameRenderer.heroSpacing);
                    reserveHero8.lane = source8.slot;
                    reserveHero8.homeY = source8.posY;
                    reserveHero8.posY = source8.posY;
                    reserveHero8.slot = source8.slot;
                    reserveHero8.onTeamA = false;
                    reserveHero8.aiControlled = true;
                    GameState.reserveHeroes.add(reserveHero8);
                    // Each slot also gets a type 240 unit for team A at the left edge, with the
                    // sprite of the first entry in UnitDispatch.slotOrder and marked as a decoy.
                    Unit reserveHero9 = BattleField.createUnit(240);
                    reserveHero9.spriteBase = UnitDispatch.slotOrder[0];
                    reserveHero9.posX = GameRenderer.leftX;
                    reserveHero9.homeX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(20) * GameRenderer.heroSpacing);
                    reserveHero9.lane = source8.slot;
                    reserveHero9.homeY = source8.posY;
                    reserveHero9.posY = source8.posY;
                    reserveHero9.slot = source8.slot;
                    reserveHero9.onTeamA = true;
                    // The shared pass at the end sets aiControlled to true on every queued
                    // reserve, so this false does not last through this call.
                    reserveHero9.aiControlled = false;
                    reserveHero9.isDecoy = true;
                    GameState.reserveHeroes.add(reserveHero9);
                }
            }
        }
        // Both stages read their sprite from type 240 enemies, since their waves are made of type
        // 240 units.
        if ((stageIndex == 13 || stageIndex == 14) && turnIndex == 10) {
            for (int i18 = 0; i18 < GameState.teamB.size(); i18++) {
                Unit enemy10 = GameState.teamB.get(i18);
                if (enemy10.type == 240) {
                    leadSpriteType = enemy10.spriteBase;
                }
            }
        }
        // Stage 13 waves fire at turns 500 and 800 of round 1 only; stage 14 waves at five turns
        // of round 2 only.
        if ((stageIndex == 13 && (turnIndex == 500 || turnIndex == 800) && GameState.turnIndex == 1) || (stageIndex == 14 && (turnIndex == 200 || turnIndex == 400 || turnIndex == 600 || turnIndex == 800 || turnIndex == 1000) && GameState.turnIndex == 2)) {
            didSpawn = true;
            int spawnSize5 = 4;
            for (int i19 = 0; i19 < spawnSize5; i19++) {
                Unit source9 = BattleField.findUnitInSlot(true, i19 % 4);
                if (source9 != null) {
                    Unit reserveHero10 = BattleField.createUnit(240);
                    reserveHero10.spriteBase = leadSpriteType;
                    reserveHero10.posX = GameRenderer.rightX;
                    reserveHero10.homeX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(20) * GameRenderer.heroSpacing);
                    reserveHero10.lane = source9.slot;
                    reserveHero10.homeY = source9.posY;
                    reserveHero10.posY = source9.posY;
                    reserveHero10.slot = source9.slot;
                    reserveHero10.onTeamA = false;
                    reserveHero10.aiControlled = true;
                    GameState.reserveHeroes.add(reserveHero10);
                }
            }
        }
        // Stage 15 adds one unit of type 25 to team A directly instead of queuing it, so it leaves
        // didSpawn unchanged and the shared pass below does not touch it.
        if (stageIndex == 15 && turnIndex == 360 && GameState.turnIndex == 1) {
            // Needs a unit in slot 1 from findRightUnitInSlot, because its Y position and slot are
            // copied below without a null check.
            Unit lastEnemy = BattleField.findRightUnitInSlot(1);
            Unit bossHero = BattleField.createUnit(25);
            bossHero.spriteBase = UnitDispatch.slotOrder[0];
            bossHero.posX = GameRenderer.rightX;
            // It starts at the right edge with its home at the left edge.
            bossHero.homeX = GameRenderer.leftX;
            bossHero.lane = 1;
            bossHero.homeY = lastEnemy.posY;
            bossHero.posY = lastEnemy.posY;
            bossHero.slot = lastEnemy.slot;
            bossHero.onTeamA = false;
            bossHero.aiControlled = true;
            bossHero.isNeutral = true;
            bossHero.isLocked = true;
            bossHero.isGuard = true;
            bossHero.isDecoy = true;
            // Because this unit skips the shared pass, its reset, two level ups and full heal are
            // done here.
            bossHero.resetState();
            bossHero.levelUp(false);
            bossHero.levelUp(false);
            bossHero.hp = bossHero.maxHp;
            // Its target is the team A unit in slot 0, which may be null if that slot is empty.
            bossHero.target = BattleField.findUnitInSlot(true, 0);
            GameState.asHero(bossHero);
            GameState.teamA.add(bossHero);
            // Asks the marker overlay to reset, as team A now has an extra member.
            MarkerManager.needsReset = true;
            // Team B units in state 4 on the same lane, lane 1, are moved to state 6.
            for (int i20 = 0; i20 < GameState.teamB.size(); i20++) {
                if (GameState.teamB.get(i20).state == 4 && GameState.teamB.get(i20).lane == bossHero.lane) {
                    GameState.teamB.get(i20).state = 6;
                }
            }
        }
        // Prepare every queued reserve unit after a spawn took place
        if (didSpawn) {
            // Walks the whole reserve list, not only the units added by this call.
            for (int i21 = 0; i21 < GameState.reserveHeroes.size(); i21++) {
                Unit reserve = GameState.reserveHeroes.get(i21);
                reserve.resetState();
                // playerCount 0 adds no levels, 1 adds one and 2 or more add two; hp is then
                // refilled to the resulting maximum.
                if (GameState.playerCount > 0) {
                    reserve.levelUp(false);
                }
                if (GameState.playerCount > 1) {
                    reserve.levelUp(false);
                }
                reserve.hp = reserve.maxHp;
                reserve.aiControlled = true;
                // Only type 240 units in stage 12 keep their decoy flag; every other reserve has
                // it cleared.
                boolean allowDecoy = false;
                if (reserve.type == 240 && stageIndex == 12) {
                    allowDecoy = true;
                }
                if (!allowDecoy) {
                    reserve.isDecoy = false;
                }
                // Units of these five types get state 7 and an onSpawn call; the others keep the
                // state resetState left.
                if (reserve.type == 221 || reserve.type == 224 || reserve.type == 225 || reserve.type == 201 || reserve.type == 223) {
                    reserve.state = 7;
                    reserve.stateTime = 0;
                    // Type 225 starts its state timer at 8 instead of 0.
                    if (reserve.type == 225) {
                        reserve.stateTime = 8;
                    }
                    reserve.onSpawn();
                    // In stages 0 and 1 the intro is skipped and the unit goes straight to state
                    // 6, after onSpawn has already run.
                    if (stageIndex < 2) {
                        reserve.skipIntro = true;
                        reserve.state = 6;
                    }
                }
            }
        }
        return false;
    }
}
