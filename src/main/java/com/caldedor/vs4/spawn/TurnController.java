/*
 * Routes per-stage script data and per-tick stage events to one of six script classes chosen by an
 * index from 0 to 5, and runs a static countdown that triggers two timed actions. update
 * dispatches the current chapter's stage event. It then fires a projectile when countdown is 300
 * and spawns an extra unit next to the first occupied slot when it is 60, decrementing once per
 * call. buildEntries turns the flat int arrays from getIds into StoryEvent records. The countdown
 * and flags are static, so every caller shares them.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;

public class TurnController {
    /**
     * Drops by one per update call while positive. update's timed actions key off the exact values
     * 300 and 60, so a start value below 60 skips both and one from 60 to 299 skips only the
     * projectile.
     */
    public static int countdown = 0;
    public static boolean active = false;
    /** Set once stage 16's countdown has started, so it starts only once per run (StageEvents). */
    public static boolean countdownStarted = false;

    /**
     * Picks the id array by type, with each value from 0 to 5 mapped to a different script class.
     * Any other type leaves ids null.
     */
    public static int[] getIds(int index, boolean challenge, int type) {
        int[] ids = null;
        if (type == 0) ids = StageEvents.getSlotOffsets(index, challenge);
        if (type == 1) ids = TutorialScript.fetchIndexList(index, challenge);
        if (type == 2) ids = StageScript.getPositions(index, challenge);
        if (type == 3) ids = WaveSpawner3.getWaveTypes(index, challenge);
        if (type == 4) ids = StageSpawner.getStageLayout(index, challenge);
        if (type == 5) ids = TutorialScript2.getLaneIndices(index, challenge);
        return ids;
    }

    /**
     * Uses the same type-to-class mapping as getIds and returns the stage's text lines. An
     * unmatched type returns null.
     */
    public static String[] getNames(int index, boolean challenge, int type, Context context) {
        String[] names = null;
        if (type == 0) names = StageEvents.getStageText(index, challenge, context);
        if (type == 1) names = TutorialScript.getChapterText(index, challenge, context);
        if (type == 2) names = StageScript.getStageText(index, challenge, context);
        if (type == 3) names = WaveSpawner3.getStoryLines(index, challenge, context);
        if (type == 4) names = StageSpawner.getStageText(index, challenge, context);
        if (type == 5) names = TutorialScript2.getStoryLines(index, challenge, context);
        return names;
    }

    /**
     * Meant to run once per tick. The chapter event runs on every call, while the two timed
     * actions run only on the calls where countdown equals 300 or 60 before it is decremented.
     * Returns true exactly when countdown was positive on entry. Example: starting at 301, the
     * projectile fires on the second call and the unit spawns 240 calls later.
     */
    public static boolean update(int type) {
        boolean ready = false;
        Unit target = null;

        // Dispatch the stage event for the current chapter
        if (GameState.chapter == 0) StageEvents.applyStageEvent(GameState.stageIndex, type);
        else if (GameState.chapter == 1) TutorialScript.onStageEvent(GameState.stageIndex, type);
        else if (GameState.chapter == 2) StageScript.spawnWave(GameState.stageIndex, type);
        else if (GameState.chapter == 3) WaveSpawner3.spawnWave(GameState.stageIndex, type);
        else if (GameState.chapter == 4) StageSpawner.spawnWave(GameState.stageIndex, type);
        else if (GameState.chapter == 5) TutorialScript2.triggerScriptEvent(GameState.stageIndex, type);

        // Fire projectile
        if (countdown == 300) {
            // Chapter 5 stage 15 swaps sides. The projectile targets the first left unit and
            // starts half a hero width right of rightX, instead of targeting the first right unit
            // from leftX minus half a hero width.
            if (GameState.chapter == 5 && GameState.stageIndex == 15) {
                // Slots are searched from 0 to 3 and the first occupied one wins. If all four are
                // empty, nothing is spawned.
                for (int i = 0; i < 4; i++) {
                    target = BattleField.findLeftUnitInSlot(i);
                    if (target != null) break;
                }
                if (target != null) {
                    Projectile.spawn(GameRenderer.rightX + GameRenderer.heroWidth / 2.0f, target.bounds.centerY(), 31, null, null);
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    target = BattleField.findRightUnitInSlot(i);
                    if (target != null) break;
                }
                if (target != null) {
                    float targetX = GameRenderer.leftX - GameRenderer.heroWidth / 2.0f;
                    float targetY = target.bounds.centerY();
                    Projectile.spawn(targetX, targetY, 31, null, null);
                }
            }
        }

        // Spawn extra unit
        if (countdown == 60) {
            // Runs the same slot search, with the same side swap, as the projectile branch.
            for (int i = 0; i < 4; i++) {
                if (GameState.chapter == 5 && GameState.stageIndex == 15) {
                    target = BattleField.findLeftUnitInSlot(i);
                } else {
                    target = BattleField.findRightUnitInSlot(i);
                }
                if (target != null) break;
            }
            if (target != null) {
                // The new unit copies lane, vertical position, slot and variant from the found
                // unit. It takes its sprite from the last element of UnitDispatch.slotOrder, which
                // must therefore be non-null and non-empty here.
                Unit newUnit = BattleField.createUnit(9);
                newUnit.spriteBase = UnitDispatch.slotOrder[UnitDispatch.slotOrder.length - 1];
                newUnit.posX = GameRenderer.leftX;
                newUnit.homeX = newUnit.posX;
                newUnit.lane = target.lane;
                newUnit.posY = target.posY;
                newUnit.slot = target.slot;
                newUnit.variant = target.variant;
                newUnit.locked = true;
                newUnit.visible = true;
                newUnit.shielded = true;
                newUnit.rooted = true;
                newUnit.silenced = true;
                // Two levelUp calls happen before resetState. homeY is set only after posY has
                // been copied, so the home row matches the target's row.
                newUnit.levelUp(false);
                newUnit.levelUp(false);
                newUnit.homeY = newUnit.posY;
                newUnit.inactive = true;
                newUnit.resetState();
                GameState.asHero(newUnit);

                // In the swapped stage the unit joins teamB at rightX and is unlocked and
                // activated at once. Otherwise it stays locked and inactive in teamA, and
                // MarkerManager is flagged to reset. Either way, opposing units in state 4 on the
                // same lane are switched to state 6.
                if (GameState.chapter == 5 && GameState.stageIndex == 15) {
                    GameState.teamB.add(newUnit);
                    newUnit.inactive = false;
                    newUnit.locked = false;
                    newUnit.posX = GameRenderer.rightX;
                    newUnit.homeX = newUnit.posX;
                    for (int j = 0; j < GameState.teamA.size(); j++) {
                        if (GameState.teamA.get(j).state == 4 && GameState.teamA.get(j).lane == newUnit.lane) {
                            GameState.teamA.get(j).state = 6;
                        }
                    }
                } else {
                    GameState.teamA.add(newUnit);
                    MarkerManager.needsReset = true;
                    for (int j = 0; j < GameState.teamB.size(); j++) {
                        if (GameState.teamB.get(j).state == 4 && GameState.teamB.get(j).lane == newUnit.lane) {
                            GameState.teamB.get(j).state = 6;
                        }
                    }
                }
                StatusEffect.apply(newUnit, 7, 0, 360);
            }
        }

        // Countdown management
        if (countdown > 0) {
            // Decrementing after both checks means each timed action runs on a single call only.
            countdown--;
            ready = true;
        }

        return ready;
    }

    /**
     * Reads the raw ids in groups of seven ints per StoryEvent, in the field order below. A
     * trailing partial group is dropped by integer division, so 15 ints give two entries. A null
     * array yields an empty list.
     */
    public static ArrayList<StoryEvent> buildEntries(int index, boolean challenge, int type) {
        ArrayList<StoryEvent> list = new ArrayList<StoryEvent>();
        int[] raw = getIds(index, challenge, type);
        if (raw != null) {
            for (int i = 0; i < raw.length / 7; i++) {
                StoryEvent entry = new StoryEvent();
                entry.type = raw[i * 7];
                entry.heroId = raw[i * 7 + 1];
                entry.frame = raw[i * 7 + 2];
                entry.value = raw[i * 7 + 3];
                entry.posX = raw[i * 7 + 4];
                entry.posY = raw[i * 7 + 5];
                entry.flag = raw[i * 7 + 6];
                list.add(entry);
            }
        }
        return list;
    }
}
