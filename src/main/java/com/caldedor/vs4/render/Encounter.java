/*
 * Builds the units for an encounter, with onTeamA false, and describes it with string resource
 * ids, a level and a side value. randomEncounter rolls a number and may pick a type from 1 to 10,
 * depending on progress counts read from GameSettings and on GameState.maxTeamSize. nextEncounter
 * takes the type from the shared static stage counter instead. Both hand the type to create, which
 * computes four lane heights and fills monsters with randomly composed lane groups placed leftward
 * from GameRenderer.rightX. A final pass in create resets every unit and sets its side, facing,
 * home position and height. getDistance maps a level to a value from a fixed table.
 */
package com.caldedor.vs4.render;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.StatusEffect;

import java.util.ArrayList;

/**
 * Plain data holder whose public fields are all set directly by create. A bare new Encounter() has
 * zero resource ids, level 0, side 0 and an empty monster list.
 */
public class Encounter {
    /**
     * The value passed to create. Only 1 to 10 produce monsters; any other value leaves the list
     * empty.
     */
    public int type;
    /**
     * Equal to type in every branch of create, so it stays within 1 to 10, the range getDistance
     * accepts.
     */
    public int level;
    /**
     * String resource id, set together with titleRes and descRes in each type branch. All three
     * stay 0 for an unknown type.
     */
    public int msgRes;

    public int titleRes;
    public int descRes;

    /**
     * Filled only by create. Units are added lane by lane from lane 0 to 3, and inside a lane the
     * unit nearest rightX comes first.
     */
    public ArrayList<Unit> monsters = new ArrayList<>();
    /**
     * create sets this to 1 for types 1, 3 and 9, to 3 for type 4, and to 0 for all other types.
     */
    public int side;

    /**
     * Static, so one value is shared by every caller. nextEncounter reads it but never changes it,
     * and any value outside 0 to 9 makes nextEncounter return null.
     */
    public static int stage = 0;

    /**
     * Ten ascending entries indexed by level minus one.
     */
    static final int[] distances = new int[]{80, 110, 140, 180, 220, 300, 480, 660, 880, 1100};


    /**
     * Level 1 gives 80 and level 10 gives 1100. There is no range check, so level 0 or 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getDistance(int level) {
        return distances[level - 1];
    }

    /**
     * Returns a freshly built encounter or null, with most calls giving null. The settings reads
     * need the context, so it must be non-null whenever a roll reaches a gated branch.
     */
    public static Encounter randomEncounter(Context context) {
        // nextInt(400) yields 0 to 399, so r runs from -200 to 199. Only the 19 values 181 to 199
        // can lead to an encounter, so at least 381 of every 400 rolls return null.
        int r = GameRenderer.getRandom().nextInt(400) - 200;

        // Logs the roll at debug level before any branch is tested.
        Log.d("kkk", "meet:" + r);
        Encounter e = null;
        // Branches are tested top down and their thresholds drop by 2 each time, so a roll goes to
        // the first branch whose threshold it beats and whose gates hold. Only r = 199 gives type
        // 1, with no gate. For r = 197, type 2 is chosen if getCount(4, context) is at least 5;
        // otherwise the type 3 test, which also accepts 197, is tried, and so on down.
        if (r > 198) {
            e = create(1);
        } else if (r > 196 && GameSettings.getCount(4, context) >= 5) {
            e = create(2);
        } else if (r > 194 && GameState.maxTeamSize < 5 && GameSettings.getCount(0, context) >= 10) {
            e = create(3);
        } else if (r > 192 && GameState.maxTeamSize < 4 && GameSettings.getCount(0, context) >= 20) {
            e = create(4);
        } else if (r > 190 && GameState.maxTeamSize < 3 && GameSettings.getCount(4, context) >= 20) {
            e = create(5);
        } else if (r > 188 && GameState.maxTeamSize < 3 && GameSettings.getCount(0, context) >= 30) {
            e = create(6);
        } else if (r > 186 && GameState.maxTeamSize < 2 && GameSettings.getCount(0, context) >= 50) {
            e = create(7);
        } else if (r > 184 && GameState.maxTeamSize < 2 && GameSettings.getCount(0, context) >= 150) {
            e = create(8);
        } else if (r > 182 && GameState.maxTeamSize < 2 && GameSettings.getCount(4, context) >= 100) {
            e = create(9);
        } else if (r > 180 && GameState.maxTeamSize < 2 && GameSettings.getCount(0, context) >= 300) {
            e = create(10);
        }

        // Null when the roll is 180 or less or every gate it reached failed, so callers must
        // handle null.
        return e;
    }

    /**
     * Maps stage 0 to type 1 through stage 9 to type 10. The type is fixed by stage, but create
     * still randomises the lane layout, so two calls at the same stage give different unit lists.
     */
    public static Encounter nextEncounter() {
        Encounter e = null;
        if (stage == 0) {
            e = create(1);
        } else if (stage == 1) {
            e = create(2);
        } else if (stage == 2) {
            e = create(3);
        } else if (stage == 3) {
            e = create(4);
        } else if (stage == 4) {
            e = create(5);
        } else if (stage == 5) {
            e = create(6);
        } else if (stage == 6) {
            e = create(7);
        } else if (stage == 7) {
            e = create(8);
        } else if (stage == 8) {
            e = create(9);
        } else if (stage == 9) {
            e = create(10);
        }

        // Null for any stage outside 0 to 9.
        return e;
    }

    /**
     * Works in three phases: lane heights first, then the per-type unit lists, then one common
     * pass over all units that needs the lane heights. A type outside 1 to 10 matches no branch
     * and returns an Encounter with only type set and no monsters.
     */
    static Encounter create(final int type) {
        // vertical position of each of the four lanes
        float[] laneY = new float[4];
        // The gap that remains after four lane strips of height 68.5 times unitScale are taken
        // from the screen height, shared among five spaces and given a negative sign. With height
        // 500 and unitScale 1 this is (-500 - 274) / 5 = -154.8.
        float verticleSpace = (-Screen.bounds.height() - 68.5f * GameRenderer.unitScale * 4) / 5;

        for (int i = 0; i < 4; i++) {
            // Lane 3 gets one gap and no strip, and lane 0 gets four gaps and three strips. With
            // the numbers above, lane 3 is bottom - 154.8 and lane 0 is bottom - 619.2 + 205.5 =
            // bottom - 413.7, so neighbouring lanes differ by 86.3.
            laneY[i] = Screen.bounds.bottom + (3 - i + 1) * (verticleSpace) + 68.5f * GameRenderer.unitScale * (3 - i);
        }

        // From here e is never null, so the guard before the final pass always holds.
        Encounter e = new Encounter();
        e.type = type;

        // Each lane draws r from 0 to 2. Case 0 gives three 224 units, case 1 gives two 221 units
        // then two 224 units, and case 2 gives three 225 units then one 224 unit, so the encounter
        // has 12 to 16 units.
        if (type == 1) {
            e.msgRes = R.string.sys_msg_meet_skulls;
            e.titleRes = R.string.sols_to_meet_skulls;
            e.descRes = R.string.sols_to_meet_skulls_desc;

            e.level = 1;
            e.side = 1;

            for (int i = 0; i < 4; i++) {
                int r = GameRenderer.getRandom().nextInt(3);
                if (r == 0) {
                    // shift is 0 to 3, so the three units stand 0 to 2, 1 to 3 and 2 to 4 hero
                    // widths left of rightX before jitter.
                    int shift = GameRenderer.getRandom().nextInt(4);

                    Unit s2 = BattleField.createUnit(224);
                    s2.lane = i;
                    // With rightX 1000, heroWidth 60 and shift 2, this places the unit at 1000 -
                    // 120 = 880.
                    s2.posX = GameRenderer.rightX - GameRenderer.heroWidth * shift;
                    // nextInt(5) - 2 gives -2 to 2, so each unit is moved by up to two heroSpacing
                    // steps either way. Units in the same lane can therefore overlap or swap
                    // order.
                    s2.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    // refresh(false) runs twice before attack is read on the next lines.
                    s2.refresh(false);
                    s2.refresh(false);
                    // baseAttack is copied only after the refresh calls, so it records attack as
                    // those calls leave it.
                    s2.baseAttack = s2.attack;
                    e.monsters.add(s2);

                    s2 = BattleField.createUnit(224);
                    s2.lane = i;
                    s2.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s2.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s2.refresh(false);
                    s2.refresh(false);
                    s2.baseAttack = s2.attack;
                    e.monsters.add(s2);

                    s2 = BattleField.createUnit(224);
                    s2.lane = i;
                    s2.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s2.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s2.refresh(false);
                    s2.refresh(false);
                    s2.baseAttack = s2.attack;
                    e.monsters.add(s2);
                } else if (r == 1) {
                    // shift is 0 or 1. The two 221 units take the front slots and the two 224
                    // units the two slots behind them.
                    int shift = GameRenderer.getRandom().nextInt(2);

                    Unit s3 = BattleField.createUnit(221);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(221);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    Unit s1 = BattleField.createUnit(224);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s1.refresh(false);
                    s1.refresh(false);
                    s1.baseAttack = s1.attack;
                    e.monsters.add(s1);

                    s1 = BattleField.createUnit(224);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 3);
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s1.refresh(false);
                    s1.refresh(false);
                    s1.baseAttack = s1.attack;
                    e.monsters.add(s1);
                } else if (r == 2) {
                    // nextInt(1) returns only 0, so shift is always 0 and this group sits at 0 to
                    // 3 hero widths from rightX before jitter.
                    int shift = GameRenderer.getRandom().nextInt(1);

                    Unit s3 = BattleField.createUnit(225);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(225);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(225);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    Unit s1 = BattleField.createUnit(224);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 3);
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s1.refresh(false);
                    s1.refresh(false);
                    s1.baseAttack = s1.attack;
                    e.monsters.add(s1);

                }
            }
            // Runs after all lanes are filled, so every unit of this type gets priority 1 and the
            // same two 9999-length effects.
            for (int i = 0; i < e.monsters.size(); i++) {
                ((Unit) e.monsters.get(i)).priority = 1;

                ((Unit) e.monsters.get(i)).addEffect(12, 0, 9999);
                ((Unit) e.monsters.get(i)).addEffect(16, 0, 9999);
            }
        } else if (type == 2) {
            // Each lane draws r from 0 to 3. The cases give one 213 unit, a 212 unit and a 211
            // unit, five 210 units, or five 228 units, for 4 to 20 units in total.
            e.msgRes = R.string.sys_msg_meet_bandits;
            e.titleRes = R.string.sols_to_meet_bandits;
            e.descRes = R.string.sols_to_meet_bandits_desc;

            e.level = 2;
            e.side = 0;

            for (int i = 0; i < 4; i++) {
                int r = GameRenderer.getRandom().nextInt(4);
                if (r == 0) {
                    // A lone unit whose shift of 0 to 3 lets it stand anywhere in the first four
                    // slots.
                    int shift = GameRenderer.getRandom().nextInt(4);

                    Unit s1 = BattleField.createUnit(213);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - shift * GameRenderer.heroWidth;
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s1.refresh(false);
                    s1.refresh(false);
                    s1.baseAttack = s1.attack;
                    e.monsters.add(s1);
                } else if (r == 1) {
                    int shift = GameRenderer.getRandom().nextInt(3);

                    // The 212 unit leads and the 211 unit stands one hero width behind it.
                    Unit s3 = BattleField.createUnit(212);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * shift;
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);


                    s3 = BattleField.createUnit(211);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);
                } else if (r == 2) {
                    // shift is 0 or 1, so the five units fill slots up to 4 or 5 hero widths back.
                    int shift = GameRenderer.getRandom().nextInt(2);

                    Unit s3 = BattleField.createUnit(210);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(210);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(210);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(210);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 3);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(210);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 4);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);
                } else if (r == 3) {
                    int shift = GameRenderer.getRandom().nextInt(2);

                    // Same five-slot layout as the 210 case, built from 228 units instead.
                    Unit s3 = BattleField.createUnit(228);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(228);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(228);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(228);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 3);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(228);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 4);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);
                }
            }

            // Applied after the lane loop, so each of this type's units gets both effects
            // regardless of its case.
            for (int i = 0; i < e.monsters.size(); i++) {
                ((Unit) e.monsters.get(i)).addEffect(12, 0, 9999);
                ((Unit) e.monsters.get(i)).addEffect(15, 0, 9999);
            }
        } else if (type == 3) {
            // Each lane draws r from 0 to 2. The cases give a 230 unit and a 235 unit, a 234 unit
            // followed by three 233 units, or two 230 units followed by a 234 unit.
            e.msgRes = R.string.sys_msg_meet_ghouls;
            e.titleRes = R.string.sols_to_meet_ghouls;
            e.descRes = R.string.sols_to_meet_ghouls_desc;

            e.level = 3;
            e.side = 1;

            for (int i = 0; i < 4; i++) {
                int r = GameRenderer.getRandom().nextInt(3);
                if (r == 0) {
                    int shift = GameRenderer.getRandom().nextInt(4);

                    Unit s1 = BattleField.createUnit(230);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - shift * GameRenderer.heroWidth;
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s1.refresh(false);
                    s1.refresh(false);
                    s1.baseAttack = s1.attack;
                    e.monsters.add(s1);

                    // Uses shift + 2 instead of shift + 1, leaving one empty hero-width slot
                    // between this unit and the 230 in front of it.
                    Unit s3 = BattleField.createUnit(235);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);
                } else if (r == 1) {
                    int shift = GameRenderer.getRandom().nextInt(3);

                    // shift is 0 to 2, so the last of the four units can be up to 5 hero widths
                    // back before jitter.
                    Unit s3 = BattleField.createUnit(234);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(233);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(233);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(233);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 3);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);
                } else if (r == 2) {
                    int shift = GameRenderer.getRandom().nextInt(2);

                    // shift is 0 or 1; the 234 unit always stands two slots behind the first 230
                    // unit.
                    Unit s3 = BattleField.createUnit(230);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(230);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(234);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);
                }
            }

            // Every unit of this type gets both effects after placement.
            for (int i = 0; i < e.monsters.size(); i++) {
                ((Unit) e.monsters.get(i)).addEffect(16, 0, 9999);
                ((Unit) e.monsters.get(i)).addEffect(15, 0, 9999);
            }
        } else if (type == 4) {
            // One random lane, chosen by specific, holds a single 267 unit. Each other lane draws
            // r from 0 to 3 and gets a 266 unit with two 200 units, a single 265 unit, three 260
            // units, or two 205 units with three 200 units.
            e.msgRes = R.string.sys_msg_meet_dongzhuo;
            e.titleRes = R.string.sols_to_meet_dongzhuo;
            e.descRes = R.string.sols_to_meet_dongzhuo_desc;

            e.level = 4;
            e.side = 3;

            // specific is drawn once, before the loop, so exactly one lane gets the 267 unit.
            int specific = GameRenderer.getRandom().nextInt(4);

            for (int i = 0; i < 4; i++) {
                // r is drawn on every pass, even for the specific lane where it is not used, so
                // each lane consumes one random value here.
                int r = GameRenderer.getRandom().nextInt(4);
                if (specific == i) {
                    // shift is 0 to 3, giving the lone unit the same slot range as the single-unit
                    // cases.
                    int shift = GameRenderer.getRandom().nextInt(4);

                    Unit s2 = BattleField.createUnit(267);
                    s2.lane = i;
                    s2.posX = GameRenderer.rightX - shift * GameRenderer.heroWidth;
                    s2.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s2.refresh(false);
                    s2.refresh(false);
                    s2.baseAttack = s2.attack;
                    e.monsters.add(s2);
                } else if (r == 0) {
                    int shift = GameRenderer.getRandom().nextInt(3);

                    Unit s3 = BattleField.createUnit(266);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(200);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(200);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);
                } else if (r == 1) {
                    // A single 265 unit with shift 0 to 3.
                    int shift = GameRenderer.getRandom().nextInt(4);

                    Unit s3 = BattleField.createUnit(265);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.refresh(false);
                    s3.refresh(false);
                    s3.baseAttack = s3.attack;
                    e.monsters.add(s3);

                } else if (r == 2) {
                    int shift = GameRenderer.getRandom().nextInt(3);

                    Unit s1 = BattleField.createUnit(260);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - GameRenderer.heroWidth * shift;
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s1.refresh(false);
                    s1.refresh(false);
                    s1.baseAttack = s1.attack;
                    e.monsters.add(s1);

                    s1 = BattleField.createUnit(260);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s1.refresh(false);
                    s1.refresh(false);
                    s1.baseAttack = s1.attack;
                    e.monsters.add(s1);

                    s1 = BattleField.createUnit(260);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s1.refresh(false);
                    s1.refresh(false);
                    s1.baseAttack = s1.attack;
                    e.monsters.add(s1);
                } else if (r == 3) {
                    int shift = GameRenderer.getRandom().nextInt(2);

                    // shift is 0 or 1. The two 205 units lead and the three 200 units fill the
                    // next three slots.
                    Unit s2 = BattleField.createUnit(205);
                    s2.lane = i;
                    s2.posX = GameRenderer.rightX - shift * GameRenderer.heroWidth;
                    s2.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s2.refresh(false);
                    s2.refresh(false);
                    s2.baseAttack = s2.attack;
                    e.monsters.add(s2);

                    s2 = BattleField.createUnit(205);
                    s2.lane = i;
                    s2.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s2.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s2.refresh(false);
                    s2.refresh(false);
                    s2.baseAttack = s2.attack;
                    e.monsters.add(s2);

                    s2 = BattleField.createUnit(200);
                    s2.lane = i;
                    s2.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s2.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s2.refresh(false);
                    s2.refresh(false);
                    s2.baseAttack = s2.attack;
                    e.monsters.add(s2);

                    s2 = BattleField.createUnit(200);
                    s2.lane = i;
                    s2.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 3);
                    s2.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s2.refresh(false);
                    s2.refresh(false);
                    s2.baseAttack = s2.attack;
                    e.monsters.add(s2);

                    s2 = BattleField.createUnit(200);
                    s2.lane = i;
                    s2.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 4);
                    s2.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s2.refresh(false);
                    s2.refresh(false);
                    s2.baseAttack = s2.attack;
                    e.monsters.add(s2);
                }
            }

            // Three effects are added to every unit of this type after the lane loop.
            for (int i = 0; i < e.monsters.size(); i++) {
                ((Unit) e.monsters.get(i)).addEffect(16, 0, 9999);
                ((Unit) e.monsters.get(i)).addEffect(12, 0, 9999);
                ((Unit) e.monsters.get(i)).addEffect(15, 0, 9999);
            }
        } else if (type == 5) {
            // One unit with id 16 per lane, four in total, all placed exactly at rightX with no
            // jitter.
            e.msgRes = R.string.sys_msg_meet_killers;
            e.titleRes = R.string.sols_to_meet_killers;
            e.descRes = R.string.sols_to_meet_killers_desc;

            e.level = 5;
            e.side = 0;

            for (int i = 0; i < 4; i++) {

                // No refresh calls and no baseAttack copy are made for these units, unlike the
                // branches above.
                Unit s1 = BattleField.createUnit(16);
                s1.lane = i;
                s1.posX = GameRenderer.rightX;

                // Same priority value that type 1 gives all its units.
                s1.priority = 1;

                e.monsters.add(s1);

            }
        } else if (type == 6) {
            // Each lane draws r from 0 to 2. Case 0 gives two 214 units and cases 1 and 2 give one
            // boosted 211 or 212 unit, for 4 to 8 units.
            e.msgRes = R.string.sys_msg_meet_bigman;
            e.titleRes = R.string.sols_to_meet_bigman;
            e.descRes = R.string.sols_to_meet_bigman_desc;

            e.level = 6;
            e.side = 0;

            for (int i = 0; i < 4; i++) {
                int r = GameRenderer.getRandom().nextInt(3);
                if (r == 0) {
                    // Stats here are multiplied straight from the values createUnit returns, with
                    // no refresh calls, and baseAttack is copied after the multiplication.
                    int shift = GameRenderer.getRandom().nextInt(3);
                    Unit s3 = BattleField.createUnit(214);
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * shift;
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.lane = i;
                    // With attack 10 and hp 50, the first unit ends with attack 30, baseAttack 30
                    // and hp 150.
                    s3.scale = 0.8f;
                    s3.attack = s3.attack * 3;
                    s3.hp = s3.hp * 3;

                    s3.baseAttack = s3.attack;
                    s3.addEffect(12, 0, 9999);

                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(214);
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.lane = i;
                    s3.scale = 0.8f;
                    // The second unit gets four times attack instead of three, while hp is still
                    // tripled.
                    s3.attack = s3.attack * 4;
                    s3.hp = s3.hp * 3;

                    s3.baseAttack = s3.attack;
                    s3.addEffect(12, 0, 9999);

                    e.monsters.add(s3);
                } else if (r == 1) {
                    Unit s3 = BattleField.createUnit(211);
                    // There is no shift here; this lone unit always starts one hero width left of
                    // rightX before jitter.
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth;
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.lane = i;
                    s3.scale = 0.8f;
                    s3.attack = s3.attack * 2;
                    // The product is cast to int, so hp 15 becomes 22, not 22.5.
                    s3.hp = (int) (s3.hp * 1.5f);

                    s3.baseAttack = s3.attack;

                    e.monsters.add(s3);


                    // Called after the unit is added to the list, through StatusEffect.apply
                    // rather than addEffect.
                    StatusEffect.apply(s3, 14, 0, 9999);


                } else if (r == 2) {
                    // Same layout and multipliers as the 211 case, using a 212 unit.
                    Unit s3 = BattleField.createUnit(212);
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth;
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.lane = i;
                    s3.scale = 0.8f;
                    s3.attack = s3.attack * 2;
                    s3.hp = (int) (s3.hp * 1.5f);

                    s3.baseAttack = s3.attack;

                    e.monsters.add(s3);

                    StatusEffect.apply(s3, 14, 0, 9999);
                }
            }
        } else if (type == 7) {
            // All units are id 300. The two chosen lanes get two units each and the other lanes
            // one each, so the encounter always has six units.
            e.msgRes = R.string.sys_msg_meet_dragons;
            e.titleRes = R.string.sols_to_meet_dragons;
            e.descRes = R.string.sols_to_meet_dragons_desc;

            e.level = 7;
            e.side = 0;

            // two distinct lanes get a pair of dragons
            int specific = GameRenderer.getRandom().nextInt(4);
            // specific2 may match specific, so a match moves it up one lane and 4 wraps to 0. For
            // example, 3 and 3 becomes 3 and 4, then 3 and 0; 1 and 1 becomes 1 and 2 with no
            // wrap.
            int specific2 = GameRenderer.getRandom().nextInt(4);
            if (specific == specific2) {
                specific2++;
            }
            if (specific2 == 4) {
                specific2 = 0;
            }

            for (int i = 0; i < 4; i++) {
                if ((i == specific || i == specific2)) {
                    // shift is 0 or 1, so the pair fills two adjacent slots within the first
                    // three.
                    int shift = GameRenderer.getRandom().nextInt(2);
                    Unit s3 = BattleField.createUnit(300);
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * shift;
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.lane = i;

                    s3.baseAttack = s3.attack;

                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(300);
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.lane = i;

                    s3.baseAttack = s3.attack;

                    e.monsters.add(s3);

                } else {
                    // A lone unit with shift 0 to 3.
                    int shift = GameRenderer.getRandom().nextInt(4);
                    Unit s3 = BattleField.createUnit(300);
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * shift;
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    s3.lane = i;

                    s3.baseAttack = s3.attack;

                    e.monsters.add(s3);
                }
            }

            // No refresh calls are made for this type; the only common step is the 9999-length
            // effect added to each unit.
            for (int i = 0; i < e.monsters.size(); i++) {

                ((Unit) e.monsters.get(i)).addEffect(12, 0, 9999);
            }
        } else if (type == 8) {
            // A single boss in lane 3 at rightX.
            e.msgRes = R.string.sys_msg_meet_bigmanking;
            e.titleRes = R.string.sols_to_meet_bigmanking;
            e.descRes = R.string.sols_to_meet_bigmanking_desc;

            e.level = 8;
            e.side = 0;

            Unit s3 = BattleField.createUnit(215);
            s3.posX = GameRenderer.rightX;
            s3.lane = 3;
            s3.scale = 2f;
            // attack is multiplied by seven and hp is halved with truncation, so attack 20 and hp
            // 301 become 140 and 150.
            s3.attack = s3.attack * 7;
            s3.hp = (int) (s3.hp * 0.5f);
            // maxHp is taken from the halved hp, so the boss starts at full health.
            s3.maxHp = (int) s3.hp;

            s3.baseAttack = s3.attack;
            s3.isBoss = true;
            s3.moveSpeed = 1f;
            s3.ranged = true;
            // Reads the name through MainActivity.instance, which must already be set or this line
            // throws NullPointerException.
            s3.name = MainActivity.instance.getString(R.string.san6_2);

            e.monsters.add(s3);
        } else if (type == 9) {
            // One random lane gets two 230 units plus a strengthened id 9 unit. Each other lane
            // draws r from 0 to 2 and gets two 230 units with a 231 unit, three 231 units, or four
            // 230 units.
            e.msgRes = R.string.sys_msg_meet_zard;
            e.titleRes = R.string.sols_to_meet_zard;
            e.descRes = R.string.sols_to_meet_zard_desc;

            e.level = 9;
            e.side = 1;

            int specific = GameRenderer.getRandom().nextInt(4);

            for (int i = 0; i < 4; i++) {
                // r is drawn on every pass, including the lane that ignores it.
                int r = GameRenderer.getRandom().nextInt(3);
                if (specific == i) {
                    // shift is 0 or 1, so the id 9 unit stands in the third slot behind the two
                    // 230 units.
                    int shift = GameRenderer.getRandom().nextInt(2);

                    Unit s1 = BattleField.createUnit(230);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - shift * GameRenderer.heroWidth;
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    e.monsters.add(s1);

                    s1 = BattleField.createUnit(230);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    e.monsters.add(s1);


                    Unit s3 = BattleField.createUnit(9);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;

                    // GameState.asHero runs before the unit is added and before refresh, so
                    // refresh and the baseAttack copy see the unit after asHero has changed it.
                    GameState.asHero(s3);

                    e.monsters.add(s3);

                    s3.refresh(false);
                    s3.refresh(false);

                    s3.baseAttack = s3.attack;
                    // These flags and the three status effects are set after the baseAttack copy,
                    // so they do not change baseAttack.
                    s3.taunts = true;
                    s3.shielded = true;
                    s3.resistant = true;
                    StatusEffect.apply(s3, 14, 0, 9999);

                    StatusEffect.apply(s3, 16, 0, 9999);
                    StatusEffect.apply(s3, 15, 0, 9999);
                } else if (r == 0) {
                    int shift = GameRenderer.getRandom().nextInt(3);

                    // shift is 0 to 2. These units get no refresh or baseAttack copy, unlike the
                    // id 9 unit in the chosen lane.
                    Unit s3 = BattleField.createUnit(230);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(230);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(231);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    e.monsters.add(s3);

                } else if (r == 1) {
                    int shift = GameRenderer.getRandom().nextInt(2);

                    // Three 231 units with shift 0 or 1.
                    Unit s3 = BattleField.createUnit(231);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(231);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    e.monsters.add(s3);

                    s3 = BattleField.createUnit(231);
                    s3.lane = i;
                    s3.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s3.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    e.monsters.add(s3);
                } else if (r == 2) {
                    int shift = GameRenderer.getRandom().nextInt(2);

                    // Four 230 units, the largest group this type places in one lane.
                    Unit s1 = BattleField.createUnit(230);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - GameRenderer.heroWidth * shift;
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    e.monsters.add(s1);

                    s1 = BattleField.createUnit(230);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 1);
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    e.monsters.add(s1);

                    s1 = BattleField.createUnit(230);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 2);
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    e.monsters.add(s1);

                    s1 = BattleField.createUnit(230);
                    s1.lane = i;
                    s1.posX = GameRenderer.rightX - GameRenderer.heroWidth * (shift + 3);
                    s1.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    e.monsters.add(s1);
                }
            }
        } else if (type == 10) {
            // A single 302 unit in lane 3, one hero width left of rightX, with no jitter or stat
            // changes.
            e.msgRes = R.string.sys_msg_meet_dragonking;
            e.titleRes = R.string.sols_to_meet_dragonking;
            e.descRes = R.string.sols_to_meet_dragonking_desc;

            e.level = 10;
            e.side = 0;

            Unit s3 = BattleField.createUnit(302);
            s3.posX = GameRenderer.rightX - GameRenderer.heroWidth;
            s3.lane = 3;

            e.monsters.add(s3);
        }

        // Common pass over every unit of whichever type was built; for an unknown type the list is
        // empty and nothing happens.
        if (e != null) {
            for (int i = 0; i < e.monsters.size(); i++) {
                Unit monster = ((Unit) e.monsters.get(i));

                // reset runs first, so the side, facing, home and height assignments that follow
                // cannot be overwritten by it.
                monster.reset();
                monster.facingRight = false;
                monster.onTeamA = false;

                monster.isHero = true;
                // homeX records the jittered spawn x after reset.
                monster.homeX = monster.posX;
                // lane must be 0 to 3 to index laneY; every branch above assigns lanes only from
                // that range.
                monster.posY = laneY[monster.lane];
                if (type == 8) {
                    // Only the type 8 boss is moved off its lane height, by half a hero width.
                    monster.posY += GameRenderer.heroWidth * 0.5f;
                }

                // onSpawn runs last for these unit ids, so it sees the final position, lane and
                // side.
                if (monster.type == 221 || monster.type == 224 || monster.type == 225 || monster.type == 201 || monster.type == 223) {
                    monster.onSpawn();
                }
            }
        }

        // Never null here, even for a type that matched no branch.
        return e;
    }

}
