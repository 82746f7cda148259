/*
 * Places enemy units into GameState.teamB for a numbered stage, builds the player's starting list,
 * and supplies small per-stage lookup tables. spawnWave first computes up to four evenly spaced
 * row heights from the screen bounds. It then runs the one branch matching the stage, creating
 * units by type id, giving each a lane and an x position left of GameRenderer.rightX. Finally it
 * normalises every unit in teamB. buildWaveList fills a caller-supplied list from
 * GameState.heroIds and unlock settings, then zeroes gold. All methods are static and read shared
 * state from GameState, GameRenderer and Screen, so that state must be set up before any call.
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

/**
 * Spawns enemy waves for each stage
 */
public class WaveSpawner {

    /**
     * Returns 1 for any stage below 2, including negative values, and 4 for every other stage.
     */
    public static int laneCount(int stage) {
        if (stage < 2) return 1;
        return 4;
    }

    /**
     * Number of row slots spawnWave lays out: 2 only for stage 0 and 4 otherwise, which never
     * exceeds the fixed four-entry slot array.
     */
    public static int rowCount(int stage) {
        return stage == 0 ? 2 : 4;
    }

    /**
     * Appends the stage's enemies to GameState.teamB without clearing it, then normalises the
     * whole list, so teamB should hold only what the caller wants reset.
     */
    public static void spawnWave(int stage, Context context) {
        float top = Screen.bounds.height();
        // rowSpace is negative: the screen height plus the total height of rowCount rows of 68.5
        // scaled units, split into rowCount + 1 gaps. With height 1000, unitScale 1 and four rows:
        // (-1000 - 274) / 5 = -254.8.
        float rowSpace = (-top - 68.5F * GameRenderer.unitScale * rowCount(stage)) / (rowCount(stage) + 1);
        // Sized for the four-row maximum; for stage 0 only entries 0 and 1 are filled and entries
        // 2 and 3 stay 0.
        float[] slot = new float[4];

        for (int i = 0; i < rowCount(stage); i++) {
            // Each slot steps from bounds.bottom by (rowCount - i) gaps plus (rowCount - 1 - i)
            // row heights, so the highest lane index sits nearest bottom. Continuing the example:
            // slot[3] = bottom - 254.8 and slot[0] = bottom - 1019.2 + 205.5 = bottom - 813.7,
            // with adjacent slots 186.3 apart.
            slot[i] = Screen.bounds.bottom + (float) (rowCount(stage) - 1 - i + 1) * rowSpace
                    + 68.5F * GameRenderer.unitScale * (float) (rowCount(stage) - 1 - i);
        }

        // Seven type-200 units alternate between lane 1 (even i) and lane 0 (odd i); i / 2 puts
        // them in columns 0,0,1,1,2,2,3, each column one heroWidth further left of rightX.
        if (stage == 0) {
            for (int i = 0; i < 7; i++) {
                Unit u = BattleField.createUnit(200);
                GameState.teamB.add(u);
                u.posY = slot[1 - i % 2];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (float) (i / 2);
                // nextInt(5) - 2 yields -2 to 2, jittering each unit by up to two heroSpacing
                // steps either way; every branch but stage 14 adds this jitter.
                u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = 1 - i % 2;
            }
        }

        if (stage == 1) {
            for (int i = 0; i < 12; i++) {
                // Skipping i = 8 leaves lane 0 of the third column empty, so 11 type-260 units
                // spawn.
                if (i == 8) continue;
                Unit u = BattleField.createUnit(260);
                GameState.teamB.add(u);
                u.posY = slot[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (float) (i / 4);
                u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
            }
        }

        if (stage == 2) {
            for (int i = 0; i < 16; i++) {
                int type = 200;
                // Column 0 (i 0 to 3) gets 260, 260, 263, 260; every later index stays 200.
                if (i == 0 || i == 1 || i == 3) type = 260;
                if (i == 2) type = 263;
                if (i >= 12) type = 200;
                Unit u = BattleField.createUnit(type);
                GameState.teamB.add(u);
                u.posY = slot[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (float) (i / 4);
                u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
            }
        }

        if (stage == 3) {
            Unit u = BattleField.createUnit(8);
            GameState.teamB.add(u);
            u.posY = slot[0];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * 0f;
            u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            // The lone type-8 unit starts with all three skill flags set and always uses lane 0.
            u.skill1Unlocked = u.skill2Unlocked = u.skill3Unlocked = true;
            u.lane = 0;
        }

        if (stage == 4) {
            for (int i = 0; i < 16; i++) {
                int type = 228;
                // Front column is type 260, the other three columns type 228.
                if (i < 4) type = 260;
                Unit u = BattleField.createUnit(type);
                GameState.teamB.add(u);
                u.posY = slot[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (float) (i / 4);
                u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
            }
        }

        if (stage == 5) {
            for (int i = 0; i < 16; i++) {
                int type = 228;
                if (i == 12 || i == 14 || i == 9) type = 211;
                if (i == 13 || i == 15) type = 212;
                // Indices 8 and up move one extra column left, leaving column 2 empty: i = 8 lands
                // at column 1 + 2 = 3 and i = 12 at column 4. Those back columns hold 210, 211,
                // 210, 210 and 211, 212, 211, 212 by lane.
                int colCheck = i >= 8 ? 1 : 0;
                if (i == 11 || i == 10 || i == 8) type = 210;
                Unit u = BattleField.createUnit(type);
                GameState.teamB.add(u);
                u.posY = slot[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (float) (colCheck + i / 4);
                u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
            }
        }

        if (stage == 6) {
            for (int i = 0; i < 12; i++) {
                int type = 200;
                // Columns 0 and 1 are type 200, column 2 is type 260.
                if (i >= 8) type = 260;
                Unit u = BattleField.createUnit(type);
                GameState.teamB.add(u);
                u.posY = slot[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (float) (i / 4);
                u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
            }
        }

        if (stage == 7) {
            for (int i = 0; i < 8; i++) {
                int type = 200;
                if (i < 4) type = 260;
                // Front column is 260 except lane 1, which becomes 265; the second column is 200.
                if (i == 1) type = 265;
                Unit u = BattleField.createUnit(type);
                GameState.teamB.add(u);
                u.posY = slot[i % 4];
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (float) (i / 4);
                u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
            }
        }

        if (stage == 8) {
            for (int i = 0; i < 16; i++) {
                int type = 233;
                // Skip certain indices
                if (i != 4 && i != 3 && i != 7 && i != 14) {
                    // Indices 3, 4, 7 and 14 spawn nothing, giving 12 units: type 230 at indices
                    // 1, 2, 5, 9 and 11, type 233 elsewhere.
                    if (i == 2 || i == 1 || i == 5 || i == 9 || i == 11) type = 230;
                    Unit u = BattleField.createUnit(type);
                    GameState.teamB.add(u);
                    u.posY = slot[i % 4];
                    u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (float) (i / 4);
                    u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    u.lane = i % 4;
                }
            }
        }

        if (stage == 9) {
            for (int i = 0; i < 16; i++) {
                int type = 230;
                // Skip certain indices
                if (i != 10 && i != 9 && i != 12) {
                    // Indices 9, 10 and 12 spawn nothing, so 13 units appear; columns 0 and 1 are
                    // all 230, column 2 has 233 in lanes 0 and 3, column 3 has 234, 235, 233 in
                    // lanes 1 to 3.
                    if (i == 14) type = 235;
                    if (i == 13) type = 234;
                    if (i == 11 || i == 15 || i == 8) type = 233;
                    Unit u = BattleField.createUnit(type);
                    GameState.teamB.add(u);
                    u.posY = slot[i % 4];
                    u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (float) (i / 4);
                    u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    u.lane = i % 4;
                }
            }
        }

        if (stage == 10) {
            for (int i = 0; i < 12; i++) {
                int type = 230;
                // Skip certain indices
                if (i != 1 && i != 0 && i != 3) {
                    // Lanes 0, 1 and 3 of the front column are empty; lane 2 gets 266, column 1 is
                    // 230 and column 2 is 234.
                    if (i == 2) type = 266;
                    if (i >= 8) type = 234;
                    Unit u = BattleField.createUnit(type);
                    GameState.teamB.add(u);
                    u.posY = slot[i % 4];
                    // The factor 2 doubles column spacing, so columns sit 0, 2 and 4 heroWidths
                    // left of rightX.
                    u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (float) (i / 4) * 2;
                    u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    u.lane = i % 4;
                }
            }
        }

        if (stage == 11) {
            for (int i = 0; i < 8; i++) {
                int type = 260;
                if (i == 0) type = 262;
                Unit u = BattleField.createUnit(type);
                GameState.teamB.add(u);
                u.posY = slot[i % 4];
                // (i / 4 + 1) * 2 sets even the front column back, giving offsets of 2 and 4
                // heroWidths; only i = 0 is type 262, the rest 260.
                u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (float) (i / 4 + 1) * 2;
                u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                u.lane = i % 4;
            }
        }

        if (stage == 12) {
            Unit u = BattleField.createUnit(11);
            GameState.teamB.add(u);
            u.posY = slot[0];
            u.posX = GameRenderer.rightX - GameRenderer.heroWidth * 0f;
            u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
            u.skill1Unlocked = u.skill2Unlocked = u.skill3Unlocked = true;
            u.lane = 0;
            // The single type-11 unit gets effects 12, 16 and 15, each added with 0 and 9999 as
            // the other arguments.
            u.addEffect(12, 0, 9999);
            u.addEffect(16, 0, 9999);
            u.addEffect(15, 0, 9999);
        }

        if (stage == 13) {
            for (int i = 0; i < 12; i++) {
                int type = 200;
                if (i == 0) type = 260;
                if (i == 1) type = 266;
                if (i == 2) type = 267;
                if (i == 3) type = 11;
                // Skip indices 7 and 11
                if (i != 7 && i != 11) {
                    // Column 0 is 260, 266, 267 and a skill-unlocked type 11; lane 3 of columns 1
                    // and 2 is empty, so 10 units spawn, the other six type 200.
                    Unit u = BattleField.createUnit(type);
                    GameState.teamB.add(u);
                    u.posY = slot[i % 4];
                    u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (float) (i / 4);
                    u.posX += (float) (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
                    if (i == 3) {
                        u.skill1Unlocked = u.skill2Unlocked = u.skill3Unlocked = true;
                    }
                    u.lane = i % 4;
                }
            }
        }

        if (stage == 14) {
            Unit u = BattleField.createUnit(267);
            // No jitter and no posY here; the shared loop below takes posY from slot[3].
            u.posX = GameRenderer.rightX;
            u.lane = 3;
            u.scale = 2.0F;
            u.maxHp *= 3; // triple the base size
            // The next line replaces this value, so hp ends equal to the tripled maxHp.
            u.hp = (int)((float)u.hp * 2.0F); // double HP
            u.hp = u.maxHp;
            u.isStatic = true;
            u.isHidden = true;
            u.moveSpeed = 1.0F;
            GameState.teamB.add(u);
        }

        // Set common properties for all spawned units
        for (int i = 0; i < GameState.teamB.size(); i++) {
            // Runs over every unit in teamB, including any already there before this call; for a
            // stage outside 0 to 14 it only resets those earlier units.
            Unit u = GameState.teamB.get(i);
            u.resetState();
            u.deathHandled = false;
            u.dead = false;
            u.aiControlled = true;
            u.homeX = u.posX;
            // Overwrites the posY each branch set, so a unit's final height depends only on its
            // lane.
            u.posY = slot[u.lane];
            // playerCount 1 gives one extra level and 2 or more gives two, with hp reset to maxHp
            // after each levelUp.
            if (GameState.playerCount > 0) {
                u.levelUp(false);
                u.hp = u.maxHp;
            }
            if (GameState.playerCount > 1) {
                u.levelUp(false);
                u.hp = u.maxHp;
            }

            // Auto-activate certain unit types
            if (u.type == 221 || u.type == 224 || u.type == 225 || u.type == 201 || u.type == 223) {
                u.onSpawn();
            }
        }
    }

    // Group index for a stage
    public static int groupOf(int stage) {
        // Checks run top-down, so 0 gives 6, 13 and above give 5, 11 and 12 give 2, 8 to 10 give
        // 3, and 1 to 7 or negative stages give 0.
        if (stage == 0) return 6;
        if (stage > 12) return 5;
        if (stage > 10) return 2;
        if (stage > 7) return 3;
        return 0;
    }

    // Fill the given list with the units for the current stage
    public static void buildWaveList(ArrayList<Unit> wave, Context context) {
        // Stages 0 and 1 ignore heroIds and give the player a single type-3 unit.
        if (GameState.stageIndex < 2) {
            wave.add(BattleField.createUnit(3));
        } else {
            // Add player's heroes for standard battle
            for (int i = 0; i < GameState.heroIds.length; i++) {
                // Skip type 8 before stage 4, and type 6
                if (GameState.heroIds[i] != 8 || GameState.stageIndex >= 4) {
                    // A hero is added only if it is not id 6, is not id 8 before stage 4, and
                    // GameSettings reports it unlocked; duplicate ids in heroIds produce duplicate
                    // units.
                    if (GameState.heroIds[i] != 6 && GameSettings.isUnlocked(GameState.heroIds[i], context)) {
                        wave.add(BattleField.createUnit(GameState.heroIds[i]));
                    }
                }
            }
        }

        // On stage 0, units of type 3 get all three flags
        int ginkoId = GameState.stageIndex == 0 ? 3 : -1;
        // On other stages ginkoId is -1, so no unit matches unless its type is -1.
        for (int i = 0; i < wave.size(); i++) {
            if (wave.get(i).type == ginkoId) {
                wave.get(i).skill1Unlocked = true;
                wave.get(i).skill2Unlocked = true;
                wave.get(i).skill3Unlocked = true;
            }
        }

        // Stage 11: halve the size of all units in the list
        if (GameState.stageIndex == 11) {
            for (int i = 0; i < wave.size(); i++) {
                // Sets hp to half of maxHp and leaves maxHp unchanged, so these units start at 50%
                // health.
                wave.get(i).hp = wave.get(i).maxHp * 0.5F;
            }
        }

        // Gold is reset to 0 on every call, after the list is built.
        GameState.setGoldRaw(0);
    }

    // Unit types for each stage
    public static int[] typesForStage(int stage) {
        // Returns a new array per call; four-lane stages list one type per lane, stages 0, 3, 12
        // and 14 have fewer entries, and any other stage returns null, so callers must check.
        if (stage == 0) return new int[]{200, 200};
        if (stage == 1) return new int[]{260, 260, 260, 260};
        if (stage == 2) return new int[]{200, 263, 260, 200};
        if (stage == 3) return new int[]{8};
        if (stage == 4) return new int[]{200, 260, 228, 260};
        if (stage == 5) return new int[]{228, 212, 211, 212};
        if (stage == 6) return new int[]{200, 260, 200, 260};
        if (stage == 7) return new int[]{260, 265, 260, 260};
        if (stage == 8) return new int[]{233, 230, 233, 230};
        if (stage == 9) return new int[]{234, 233, 235, 230};
        if (stage == 10) return new int[]{230, 234, 266, 230};
        if (stage == 11) return new int[]{262, 260, 260, 260};
        if (stage == 12) return new int[]{11};
        if (stage == 13) return new int[]{260, 266, 267, 11};
        if (stage == 14) return new int[]{267};
        return null;
    }

    // Always false
    public static boolean shouldSkip(int stage) {
        return false;
    }

    // Bonus types for stage 1, otherwise null
    public static int[] getBonusTypes() {
        // A new array is created per call; any stage but 1 gives null.
        if (GameState.stageIndex == 1) return new int[]{1, 4, 7};
        return null;
    }

    public static int defaultWaveIndex() {
        return 0;
    }

    // Start type for the current stage, or -1
    public static int getStartType() {
        // Maps stage 1 to 3, stage 3 to 8 and stage 14 to 6; -1 means no start type.
        if (GameState.stageIndex == 1) return 3;
        if (GameState.stageIndex == 3) return 8;
        if (GameState.stageIndex == 14) return 6;
        return -1;
    }

}
