/*
 * Routes spawning and stage-layout queries to one of six spawner classes, chosen by a type
 * argument or by GameState.chapter, with a default value when no class matches. The loading
 * methods fill teamB or BattleField.rightUnits and then pass every unit in that list through
 * GameState.asHero. layoutRows compacts the occupied lanes and gives each unit a vertical slot
 * inside Screen.playArea. TurnController uses the last entry of the static slotOrder array as the
 * sprite of its extra unit.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;

import java.util.ArrayList;

public class UnitDispatch {
    /**
     * Starts null. TurnController.update reads its last element when spawning, so it must hold at
     * least one entry by then.
     */
    public static int[] slotOrder = null;

    /**
     * Spawns the wave for the given type, then calls asHero on every unit in teamB after the
     * spawn.
     */
    public static void loadForType(int type, int index, Context context) {
        if (type == 0) EnemySpawner.spawnWave(index, context);
        if (type == 1) WaveSpawner.spawnWave(index, context);
        if (type == 2) WaveSpawner2.spawnWave(index, context);
        if (type == 3) LevelPatterns.spawnPattern(index, context);
        if (type == 4) WaveSpawner4.spawnWave(index, context);
        if (type == 5) LevelSpawner.spawnWave(index, context);
        for (int i = 0; i < GameState.teamB.size(); i++) {
            GameState.asHero(GameState.teamB.get(i));
        }
    }

    public static int getSlotCount(int type, int index) {
        // Defaults to 4 for a type outside 0 to 5. getSlotLimit uses the same default but calls a
        // different method in each class.
        int count = 4;
        if (type == 0) count = EnemySpawner.getRowCountForWave(index);
        if (type == 1) count = WaveSpawner.rowCount(index);
        if (type == 2) count = WaveSpawner2.getLaneCount(index);
        if (type == 3) count = LevelPatterns.getLaneCount(index);
        if (type == 4) count = WaveSpawner4.columnsFor(index);
        if (type == 5) count = LevelSpawner.getRowCount(index);
        return count;
    }

    public static int getSlotLimit(int type, int index) {
        int limit = 4;
        if (type == 0) limit = EnemySpawner.getRowCount(index);
        if (type == 1) limit = WaveSpawner.laneCount(index);
        if (type == 2) limit = WaveSpawner2.getGroupSize(index);
        if (type == 3) limit = LevelPatterns.getSpawnWidth(index);
        if (type == 4) limit = WaveSpawner4.rowsFor(index);
        if (type == 5) limit = LevelSpawner.getSlotCount(index);
        return limit;
    }

    /**
     * Lanes must lie from 0 to 3 because taken has four entries. minRows must stay at most 4,
     * because the row count sizes its loop over the four-entry ySlots.
     */
    public static int layoutRows(ArrayList<Unit> units, int minRows) {
        boolean[] taken = new boolean[]{false, false, false, false};
        for (int i = 0; i < units.size(); i++) taken[units.get(i).lane] = true;
        // Compact the used lanes so they start from lane 0 without gaps
        for (int i = 0; i < 3; i++) {
            if (!taken[i]) {
                for (int j = i + 1; j < 4; j++) {
                    if (taken[j]) {
                        for (int n = 0; n < units.size(); n++) {
                            Unit u = units.get(n);
                            if (u.lane == j) u.lane = i;
                        }
                        taken[j] = false;
                        taken[i] = true;
                        break;
                    }
                }
            }
        }
        int count = 0;
        for (int i = 0; i < 4; i++) {
            if (taken[i]) count++;
        }
        // At least minRows rows are laid out even when fewer lanes are occupied, which leaves the
        // extra slots unused.
        int rows = minRows > count ? minRows : count;
        float[] ySlots = new float[4];
        // Subtracts the total height of all rows, each unitScale times 68.5, from the negated
        // play-area height, then spreads the result over rows plus one spaces.
        float gap = (-Screen.playArea.height() - GameRenderer.unitScale * 68.5f * rows) / (rows + 1);
        for (int i = 0; i < rows; i++) {
            // Lane 0 gets the largest offset from playArea.bottom, and each higher lane gets one
            // gap and one unit height less. With 2 rows, lane 0 is bottom + 2*gap + 68.5*unitScale
            // and lane 1 is bottom + gap.
            ySlots[i] = Screen.playArea.bottom + (rows - i) * gap + GameRenderer.unitScale * 68.5f * (rows - 1 - i);
        }
        for (int i = 0; i < units.size(); i++) {
            Unit u = units.get(i);
            // X is reset to homeX, so units return to their home column while Y is re-slotted by
            // their compacted lane.
            u.posX = u.homeX;
            u.posY = ySlots[u.lane];
        }
        return rows;
    }

    /**
     * An unmatched type returns null here. The defaults elsewhere are -1 from getSubtype, 0 from
     * getLevel and false from isUnlocked.
     */
    public static int[] getTypeIds(int type, int index) {
        int[] ids = null;
        if (type == 0) ids = EnemySpawner.getWaveTypes(index);
        if (type == 1) ids = WaveSpawner.typesForStage(index);
        if (type == 2) ids = WaveSpawner2.getWaveSprites(index);
        if (type == 3) ids = LevelPatterns.getSpriteIds(index);
        if (type == 4) ids = WaveSpawner4.getEnemyTypes(index);
        if (type == 5) ids = LevelSpawner.getWaveTypes(index);
        return ids;
    }

    /**
     * Draws from the same script classes TurnController uses, not from the spawner classes of the
     * neighbouring methods.
     */
    public static int getSubtype(int type, int index) {
        int sub = -1;
        if (type == 0) sub = StageEvents.getTitleRes(index);
        if (type == 1) sub = TutorialScript.getChapterTitle(index);
        if (type == 2) sub = StageScript.getTitleRes(index);
        if (type == 3) sub = WaveSpawner3.getTitleRes(index);
        if (type == 4) sub = StageSpawner.getTitleRes(index);
        if (type == 5) sub = TutorialScript2.getTitleRes(index);
        return sub;
    }

    public static int getLevel(int type, int index) {
        int level = 0;
        if (type == 0) level = EnemySpawner.getColumnOffset(index);
        if (type == 1) level = WaveSpawner.groupOf(index);
        if (type == 2) level = WaveSpawner2.getRepeatCount(index);
        if (type == 3) level = LevelPatterns.getLevelGroup(index);
        if (type == 4) level = WaveSpawner4.getLaneOffset(index);
        if (type == 5) level = LevelSpawner.getExtraSlots(index);
        return level;
    }

    /**
     * Only stage type 10 can return null. It scans teamA, then teamB, for a unit of type 6 or 10
     * and returns null if none is found. Every other case gets the same fixed list of twenty ids.
     */
    public static int[] getMilitaryIds(int type, int index) {
        int[] ids;
        boolean threat = true;
        if (GameState.stageType == 10) {
            int i;
            threat = false;
            i = 0;
            while (i < GameState.teamA.size()) {
                if (GameState.teamA.get(i).type == 6 || GameState.teamA.get(i).type == 10) {
                    threat = true;
                    break;
                }
                i++;
            }
            if (!threat) {
                i = 0;
                while (i < GameState.teamB.size()) {
                    if (GameState.teamB.get(i).type == 6 || GameState.teamB.get(i).type == 10) {
                        threat = true;
                        break;
                    }
                    i++;
                }
            }
            Log.d("kkk", "getMilitaryList found: " + threat);
            if (!threat) {
                return null;
            }
        }
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls.
        ids = new int[]{204, 205, 221, 225, 201, 223, 266, 228, 240, 230, 220, 231, 232, 235, 234, 216, 274, 401, 300, 301};
        return ids;
    }

    public static boolean isUnlocked(int type, int index) {
        boolean result = false;
        if (type == 0) result = EnemySpawner.hasExtraWave(index);
        if (type == 1) result = WaveSpawner.shouldSkip(index);
        if (type == 2) result = WaveSpawner2.isSpecialStage(index);
        if (type == 3) result = LevelPatterns.isBeginnerLevel(index);
        if (type == 4) result = WaveSpawner4.isSpecial(index);
        if (type == 5) result = LevelSpawner.isBonusWave(index);
        return result;
    }

    /**
     * rightUnits is cleared first, so it holds only the current chapter's units and stays empty
     * for a chapter outside 0 to 5. Each entry is cast to Unit before asHero is called on it.
     */
    public static void loadAll(Context context) {
        BattleField.rightUnits.clear();
        if (GameState.chapter == 0) EnemySpawner.fillEnemyList(BattleField.rightUnits, context);
        else if (GameState.chapter == 1) WaveSpawner.buildWaveList(BattleField.rightUnits, context);
        else if (GameState.chapter == 2) WaveSpawner2.populateSpawnList(BattleField.rightUnits, context);
        else if (GameState.chapter == 3) LevelPatterns.addEligibleSprites(BattleField.rightUnits, context);
        else if (GameState.chapter == 4) WaveSpawner4.collectAllowedEnemies(BattleField.rightUnits, context);
        else if (GameState.chapter == 5) LevelSpawner.fillWaveList(BattleField.rightUnits, context);

        for (int i = 0; i < BattleField.rightUnits.size(); i++) {
            GameState.asHero((Unit) BattleField.rightUnits.get(i));
        }
    }

    /**
     * Selects by chapter like loadAll and returns 0 when the chapter matches none of the six.
     */
    public static int getKind() {
        int kind = 0;
        if (GameState.chapter == 0) kind = EnemySpawner.spawnExtraEnemies();
        else if (GameState.chapter == 1) kind = WaveSpawner.defaultWaveIndex();
        else if (GameState.chapter == 2) kind = WaveSpawner2.spawnIntro();
        else if (GameState.chapter == 3) kind = LevelPatterns.getDefaultKind();
        else if (GameState.chapter == 4) kind = WaveSpawner4.getDefaultLevel();
        else if (GameState.chapter == 5) kind = LevelSpawner.spawnBossRow();
        return kind;
    }

    /**
     * Appends 9 after the chapter's ids by copying them into a new array one element longer. A
     * base of {3, 5} gives {3, 5, 9}, and a null base gives {9}.
     */
    public static int[] getAllIds() {
        int[] result = null;
        int[] base = null;
        if (GameState.chapter == 0) base = EnemySpawner.getSpecialTypes();
        else if (GameState.chapter == 1) base = WaveSpawner.getBonusTypes();
        else if (GameState.chapter == 2) base = WaveSpawner2.getIntroSprites();
        else if (GameState.chapter == 3) base = LevelPatterns.getSpecialSpriteIds();
        else if (GameState.chapter == 4) base = WaveSpawner4.getLevelEnemyTypes();
        else if (GameState.chapter == 5) base = LevelSpawner.getStageTypes();

        if (base != null) {
            result = new int[base.length + 1];
            for (int i = 0; i < base.length; i++) result[i] = base[i];
            result[base.length] = 9;
        } else {
            result = new int[]{9};
        }
        return result;
    }

    /**
     * Returns -1 when the chapter matches none of the six.
     */
    public static int getVariant() {
        int variant = -1;
        if (GameState.chapter == 0) variant = EnemySpawner.getEnemyLimit();
        else if (GameState.chapter == 1) variant = WaveSpawner.getStartType();
        else if (GameState.chapter == 2) variant = WaveSpawner2.getBossType();
        else if (GameState.chapter == 3) variant = LevelPatterns.getDisabledKind();
        else if (GameState.chapter == 4) variant = WaveSpawner4.getNone();
        else if (GameState.chapter == 5) variant = LevelSpawner.getNoneType();
        return variant;
    }

    /**
     * Returns 2 for the listed chapter and stage pairs and 1 otherwise. For example, chapter 4
     * stage 2 gives 2, while chapter 5 stage 4 gives 1.
     */
    public static int getTier() {
        boolean hideBoss = (GameState.chapter == 2 && (GameState.stageIndex == 6 || GameState.stageIndex == 7)) || (GameState.chapter == 3 && (GameState.stageIndex == 2 || GameState.stageIndex == 14 || GameState.stageIndex == 15)) || (GameState.chapter == 4 && (GameState.stageIndex == 0 || GameState.stageIndex == 1 || GameState.stageIndex == 2 || GameState.stageIndex == 3)) || (GameState.chapter == 5 && GameState.stageIndex == 3);
        return hideBoss ? 2 : 1;
    }
}
