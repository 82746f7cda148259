/*
 * Builds the computer-controlled side of a battle from shared static state in GameState.
 * collectAllowedEnemies filters GameState.heroIds by stage and unlock status and turns the
 * survivors into units. spawnWave places a fixed, hand-written formation for one wave index into
 * GameState.teamB and then runs a shared finishing pass over every unit in that list. The
 * remaining methods are small per-wave or per-stage lookup tables (type lists, row/column counts,
 * lane offset) that return null or a default for indexes they do not cover.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;

import java.util.ArrayList;

public class WaveSpawner4 {
/**
 * Appends one unit per hero id that passes every stage filter, in heroIds order, and resets the
 * raw gold to 0 first. Below stage 10, ids 13, 6 and 8 never pass. Stages 0 to 3 each admit only
 * two ids; for example, stage 0 keeps only 2 and 4. Ids 13 and 25 skip the unlock check, so at
 * stage 3 id 25 is added even when locked.
 */
public static void collectAllowedEnemies(ArrayList enemies, Context ctx) {
    GameState.setGoldRaw(0);
    for (int i = 0; i < GameState.heroIds.length; i++) {
        if (GameState.stageIndex >= 10 || (GameState.heroIds[i] != 13 && GameState.heroIds[i] != 6 && GameState.heroIds[i] != 8)) {
            if ((GameState.stageIndex == 10 || GameState.stageIndex == 11) && (GameState.heroIds[i] == 23 || GameState.heroIds[i] == 2 || GameState.heroIds[i] == 4 || GameState.heroIds[i] == 5 || GameState.heroIds[i] == 7 || GameState.heroIds[i] == 3 || GameState.heroIds[i] == 25)) {
                continue;
            }
            if (GameState.stageIndex == 0 && GameState.heroIds[i] != 2 && GameState.heroIds[i] != 4) {
                continue;
            }
            if (GameState.stageIndex == 1 && GameState.heroIds[i] != 7 && GameState.heroIds[i] != 3) {
                continue;
            }
            if (GameState.stageIndex == 2 && GameState.heroIds[i] != 1 && GameState.heroIds[i] != 5) {
                continue;
            }
            if (GameState.stageIndex == 3 && GameState.heroIds[i] != 23 && GameState.heroIds[i] != 25) {
                continue;
            }
            // From stage 8 upward id 1 is dropped; stages 10 and 11 also drop the seven ids listed
            // above.
            if ((GameState.stageIndex > 7 && GameState.heroIds[i] == 1)) {
                continue;
            }
            if (GameSettings.isHeroUnlocked(GameState.heroIds[i], ctx) || GameState.heroIds[i] == 13 || GameState.heroIds[i] == 25) {
                Unit u = BattleField.createUnit(GameState.heroIds[i]);
                enemies.add(u);
            }
        }
    }
    // At stages 10 and 11 every collected unit starts at 30% of its maxHp; maxHp 200 gives hp 60.
    // This runs over the whole list, so units already in enemies before the call are cut too.
    if (GameState.stageIndex == 10) {
        for (int i = 0; i < enemies.size(); i++) {
            ((Unit) enemies.get(i)).hp = ((Unit) enemies.get(i)).maxHp * 0.3f;
        }
    }
    if (GameState.stageIndex == 11) {
        for (int i = 0; i < enemies.size(); i++) {
            ((Unit) enemies.get(i)).hp = ((Unit) enemies.get(i)).maxHp * 0.3f;
        }
    }
}

/**
 * Per-wave type lists for waves 0 to 15, and null for any other index, including negatives, so
 * callers must check for null.
 */
public static int[] getEnemyTypes(int waveIndex) {
    if (waveIndex == 0) return new int[]{204, 240};
    if (waveIndex == 1) return new int[]{204, 228};
    if (waveIndex == 2) return new int[]{204, 205};
    if (waveIndex == 3) return new int[]{205, 205};
    if (waveIndex == 4) return new int[]{230, 231, 231, 230};
    if (waveIndex == 5) return new int[]{230, 231, 231, 230};
    if (waveIndex == 6) return new int[]{233, 233, 233, 233};
    if (waveIndex == 7) return new int[]{17};
    if (waveIndex == 8) return new int[]{205, 204, 204, 205};
    if (waveIndex == 9) return new int[]{222, 223, 233, 224};
    if (waveIndex == 10) return new int[]{225, 223, 234};
    if (waveIndex == 11) return new int[]{225, 201, 225};
    if (waveIndex == 12) return new int[]{300, 300, 300, 300};
    if (waveIndex == 13) return new int[]{210, 211, 210, 210};
    if (waveIndex == 14) return new int[]{210, 211, 212, 210};
    if (waveIndex == 15) return new int[]{215};
    return null;
}

public static boolean isSpecial(int waveIndex) {
    return false;
}

/**
 * Only waves 8 to 11 get an offset of 4; every other wave, inside or outside the table, gets 0.
 */
public static int getLaneOffset(int waveIndex) {
    if ((waveIndex > 7) && (waveIndex < 12)) return 4;
    return 0;
}

public static int getDefaultLevel() {
    return 0;
}

public static int getNone() {
    return -1;
}

/**
 * Wave 7 gives 1, waves below 4 (negatives included) give 2, waves 10 and 11 give 3, and all
 * others give 4. columnsFor uses the same table, so the two always agree.
 */
public static int rowsFor(int waveIndex) {
    int rows = 4;
    if (waveIndex < 4) {
        rows = 2;
    } else if (waveIndex == 10 || waveIndex == 11) {
        rows = 3;
    } else if (waveIndex == 7) {
        rows = 1;
    }
    return rows;
}

public static int columnsFor(int waveIndex) {
    int cols = 4;
    if (waveIndex < 4) {
        cols = 2;
    } else if (waveIndex == 10 || waveIndex == 11) {
        cols = 3;
    } else if (waveIndex == 7) {
        cols = 1;
    }
    return cols;
}

/**
 * Adds the units of one wave to GameState.teamB and fixes their lane, position and level. Unit w
 * goes to lane w % barracks and to column w / barracks. Each column steps one heroWidth left from
 * rightX, and a random jitter of -2 to +2 heroSpacing is added. Indexes outside 0 to 15 add no
 * units, but the finishing pass still runs.
 */
public static void spawnWave(int waveIndex, Context ctx) {
    // Sized for the largest lane count columnsFor returns (4), so laneYs[u.lane] stays in range
    // for lanes 0 to 3.
    float[] laneYs = new float[4];
    int barracks = columnsFor(waveIndex);
    // Lanes are spread evenly over the screen height with equal gaps between them.
    float baseY = (-Screen.bounds.height()) - (68.5f * GameRenderer.unitScale * barracks);
    // baseY is negative, so gap is negative and lanes with lower indexes sit higher. With 2 lanes,
    // lane 1 is one gap above bottom, and lane 0 is two gaps plus one unit height above bottom.
    float gap = baseY / (barracks + 1);
    for (int i = 0; i < barracks; i++) {
        laneYs[i] = Screen.bounds.bottom + (barracks - 1 - i + 1) * gap + (68.5f * GameRenderer.unitScale * (barracks - 1 - i));
    }
    if (waveIndex == 0) {
        // 6 units in 2 lanes, giving 3 columns. The first two are type 240 and the other four are
        // type 204.
        for (int w = 0; w < 6; w++) {
            int heroId = (w < 2) ? 240 : 204;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks);
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
        }
    }
    if (waveIndex == 1) {
        for (int w = 0; w < 12; w++) {
            int heroId = ((w == 11) || (w == 10)) ? 204 : 228;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks);
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
        }
    }
    if (waveIndex == 2) {
        // Iterations 7 and 9 add nothing, leaving 8 units: 0-3 are type 205, 4 and 5 are type 204,
        // and 6 and 8 are type 240. Their column index still comes from w, so unit 8 lands in
        // column 4.
        for (int w = 0; w < 10; w++) {
            int heroId = (w < 4) ? 205 : 204;
            if (w == 9) continue;
            if (w == 7) continue;
            if ((w == 6) || (w == 8)) heroId = 240;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks);
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
        }
    }
    if (waveIndex == 3) {
        for (int w = 0; w < 12; w++) {
            int heroId = 205;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks);
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
        }
    }
    if (waveIndex == 4) {
        for (int w = 0; w < 12; w++) {
            int heroId = (w < 4) ? 231 : 230;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks);
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
        }
    }
    if (waveIndex == 5) {
        for (int w = 0; w < 16; w++) {
            int heroId = (w < 4) ? 231 : 230;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks);
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
        }
    }
    if (waveIndex == 6) {
        for (int w = 0; w < 12; w++) {
            int heroId = 233;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            // Columns in this wave are spaced 1.5 hero widths apart instead of 1.
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks) * 1.5f;
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
        }
    }
    // A single unit with lane count 1. Its column term is multiplied by zero, so it sits at rightX
    // plus jitter, with all three skills unlocked and four effects added with arguments 0 and
    // 9999.
    if (waveIndex == 7) {
        {
            int heroId = 17;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[0];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * 0.0f * 2.f;
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = 0;
            u.skill1Unlocked = true;
            u.skill2Unlocked = true;
            u.skill3Unlocked = true;
            u.addEffect(15, 0, 9999);
            u.addEffect(16, 0, 9999);
            u.addEffect(12, 0, 9999);
            u.addEffect(14, 0, 9999);
        }
    }
    if (waveIndex == 8) {
        for (int w = 0; w < 16; w++) {
            int heroId = (w < 8) ? 205 : 204;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks);
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
        }
    }
    if (waveIndex == 9) {
        for (int w = 0; w < 16; w++) {
            int heroId = 224;
            // Of the 16 slots, 0, 7, 9 and 12 are type 222; 1, 3, 6 and 10 are type 223; 2, 5, 14
            // and 15 are type 233; and 4, 8, 11 and 13 keep type 224. Columns are packed at 0.75
            // hero width.
            if ((w != 0) && (w != 7) && (w != 9) && (w != 12)) {
                if ((w == 1) || (w == 3) || (w == 6) || (w == 10)) heroId = 223;
                else if ((w == 2) || (w == 5) || (w == 15) || (w == 14)) heroId = 233;
            } else {
                heroId = 222;
            }
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks) * 0.75f;
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
        }
    }
    if (waveIndex == 10) {
        // Uses 3 lanes. Slot 13 is skipped, leaving 14 units: 0-5 are type 225, 6, 10 and 11 are
        // type 223, and the rest are type 234.
        for (int w = 0; w < 15; w++) {
            int heroId = 225;
            if (w < 6) {
            } else if (w == 13) {
                continue;
            } else heroId = (w == 6) | (w == 10) | (w == 11) ? 223 : 234;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks);
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
        }
    }
    if (waveIndex == 11) {
        for (int w = 0; w < 12; w++) {
            // Slots 0-2 keep type 225, 3-8 become type 201, and 9-11 become type 223, spread over
            // 3 lanes in 4 columns.
            int heroId = 225;
            if (w < 3) {
            } else if ((w == 9) || (w == 10) || (w == 11)) heroId = 223;
            else heroId = 201;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks);
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
        }
    }
    if (waveIndex == 12) {
        for (int w = 0; w < 8; w++) {
            // Slots 4 and 7 are skipped, so 6 units of type 300 are placed.
            if ((w == 4) || (w == 7)) continue;
            int heroId = 300;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks);
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
        }
    }
    if (waveIndex == 13) {
        for (int w = 0; w < 8; w++) {
            int heroId = 214;
            if (w == 1) heroId = 211;
            // The unit is created before the skip checks, so slots 4, 5 and 7 create units that
            // are never added to teamB; 5 units remain.
            Unit u = BattleField.createUnit(heroId);
            if ((w == 4) || (w == 7)) continue;
            if (w == 5) continue;
            GameState.teamB.add(u);
            u.posY = laneYs[w % barracks];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks);
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
            u.scale = 1.f;
            // Slot 1 gets 2.5 times hp, truncated by the int cast, so maxHp 101 becomes 252, and
            // double attack. The other slots get four times both.
            if (w == 1) {
                u.maxHp = (int) ((float) u.maxHp * 2.5f);
                u.attack *= 2;
            } else {
                u.maxHp *= 4;
                u.attack *= 4;
            }
            u.hp = u.maxHp;
            if (heroId == 211) u.name = ctx.getString(R.string.san2_2);
            else u.name = ctx.getString(R.string.san5_2);
        }
    }
    if (waveIndex == 14) {
        for (int w = 0; w < 8; w++) {
            if ((w == 5) || (w == 6)) continue;
            int heroId = 214;
            if ((w == 1) || (w == 7)) heroId = 212;
            if ((w == 2) || (w == 3)) heroId = 211;
            Unit u = BattleField.createUnit(heroId);
            GameState.teamB.add(u);
            // This posY is replaced in the finishing pass, which uses laneYs[u.lane] with lane w %
            // barracks.
            u.posY = laneYs[w % 2];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (w / barracks);
            u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.lane = w % barracks;
            u.scale = 1.f;
            // Every unit in this wave gets 2.5 times maxHp and double attack, whatever its type.
            // Slots 5 and 6 are skipped, leaving 6 units.
            u.maxHp = (int) ((float) u.maxHp * 2.5f);
            u.attack *= 2;
            u.hp = u.maxHp;
            if (heroId == 211) u.name = ctx.getString(R.string.san2_2);
            else if (heroId == 212) u.name = ctx.getString(R.string.san3_2);
            else u.name = ctx.getString(R.string.san5_2);
        }
    }
    if (waveIndex == 15) {
        // The boss is not given posY here; the finishing pass sets it from lane 3, which exists
        // because this wave has 4 lanes.
        Unit boss = BattleField.createUnit(215);
        boss.posX = GameRenderer.rightX;
        boss.lane = 3;
        boss.scale = 2f;
        boss.maxHp *= 7;
        // Attack is halved and truncated, so 15 becomes 7. baseAttack is set to match so later
        // resets start from the halved value.
        boss.attack = (int) ((float) boss.attack * 0.5f);
        boss.baseAttack = boss.attack;
        boss.hp = boss.maxHp;
        boss.isBoss = true;
        boss.weight = 1.f;
        boss.showBossBar = true;
        boss.name = ctx.getString(R.string.san6_2);
        GameState.teamB.add(boss);
    }
    // Runs over every unit in teamB, including any added before this call. posY is overwritten
    // from the unit's lane, and homeX records the spawn x. Two or more players give two free
    // level-ups, and one player gives one. Type 7 gets none. Each level-up refills hp.
    for (int i = 0; i < GameState.teamB.size(); i++) {
        Unit u = (Unit) GameState.teamB.get(i);
        u.reset();
        u.deathHandled = false;
        u.dead = false;
        u.aiControlled = true;
        u.homeX = u.posX;
        u.posY = laneYs[u.lane];
        if (GameState.playerCount > 0 && u.type != 7) {
            u.levelUp(false);
            u.hp = u.maxHp;
        }
        if (GameState.playerCount > 1 && u.type != 7) {
            u.levelUp(false);
            u.hp = u.maxHp;
        }
        // Only these five types get initAbility, and it runs after the level-ups.
        if (u.type == 221 || u.type == 224 || u.type == 225 || u.type == 201 || u.type == 223) {
            u.initAbility();
        }
        // This depends on the stage, not the wave. At stage 15 every unit in teamB, players' units
        // included if present, ends at 60% of maxHp, overriding the refills above.
        if (GameState.stageIndex == 15) u.hp = u.maxHp * 0.6f;
    }
}

/**
 * Stages 0-3, 5-6, 8, 9 and 11 have type lists. Stages 4, 7 and 10, and every stage from 12 up,
 * return null.
 */
public static int[] getLevelEnemyTypes() {
    if (GameState.stageIndex < 4) return new int[]{240, 204, 205};
    if (GameState.stageIndex == 5 || GameState.stageIndex == 6) return new int[]{301};
    if (GameState.stageIndex == 8) return new int[]{223, 233};
    if (GameState.stageIndex == 9) return new int[]{201};
    if (GameState.stageIndex == 11) return new int[]{23, 25, 3};
    return null;
}
}
