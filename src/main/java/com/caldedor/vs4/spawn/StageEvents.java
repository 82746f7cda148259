/*
 * Drives scripted events for the numbered stages of one campaign. Each call checks the stage index
 * against an event timer, and on exact ticks it does one of four things: records a sprite base
 * from existing enemy units, builds reinforcements into GameState.reserveHeroes, inserts a
 * scripted team-A unit, or arms a countdown in TurnController. Reinforcements queued by the same
 * call are then reset, levelled by player count and put into an entry state. Most events fire only
 * while GameState.turnIndex is 1. The static lastSpawnId carries state between calls, so the
 * capture tick must run before the matching spawn tick.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

public class StageEvents {

    // Team id copied onto spawned reinforcements
    static int lastSpawnId = 0;

    /**
     * Maps stage index 0 to 16 to the title resources for stages 1 to 17, and index 17 to the
     * ending title. Any other index, including a negative one, gives -1, which is not a valid
     * resource id.
     */
    public static int getTitleRes(int i) {
        return i == 0 ? R.string.cam00_1_title : (
                i == 1 ? R.string.cam00_2_title : (
                        i == 2 ? R.string.cam00_3_title : (
                                i == 3 ? R.string.cam00_4_title : (
                                        i == 4 ? R.string.cam00_5_title : (
                                                i == 5 ? R.string.cam00_6_title : (
                                                        i == 6 ? R.string.cam00_7_title : (
                                                                i == 7 ? R.string.cam00_8_title : (
                                                                        i == 8 ? R.string.cam00_9_title : (
                                                                                i == 9 ? R.string.cam00_10_title : (
                                                                                        i == 10 ? R.string.cam00_11_title : (
                                                                                                i == 11 ? R.string.cam00_12_title : (
                                                                                                        i == 12 ? R.string.cam00_13_title : (
                                                                                                                i == 13 ? R.string.cam00_14_title : (
                                                                                                                        i == 14 ? R.string.cam00_15_title : (
                                                                                                                                i == 15 ? R.string.cam00_16_title : (
                                                                                                                                        i == 16 ? R.string.cam00_17_title : (
                                                                                                                                                i == 17 ? R.string.cam00_end_title : -1)))))))))))))))));
    }

    /**
     * Uses the same 0 to 17 index mapping as getTitleRes, loads the stage's text resource and
     * splits it on newline characters into one array entry per line. An out-of-range index returns
     * null rather than an empty array.
     */
    public static String[] getStageText(int i, boolean b, Context ctx) {
        return i == 0 ? ctx.getString(R.string.cam00_1_st).split("\n") : (
                i == 1 ? ctx.getString(R.string.cam00_2_st).split("\n") : (
                        i == 2 ? ctx.getString(R.string.cam00_3_st).split("\n") : (
                                i == 3 ? ctx.getString(R.string.cam00_4_st).split("\n") : (
                                        i == 4 ? ctx.getString(R.string.cam00_5_st).split("\n") : (
                                                i == 5 ? ctx.getString(R.string.cam00_6_st).split("\n") : (
                                                        i == 6 ? ctx.getString(R.string.cam00_7_st).split("\n") : (
                                                                i == 7 ? ctx.getString(R.string.cam00_8_st).split("\n") : (
                                                                        i == 8 ? ctx.getString(R.string.cam00_9_st).split("\n") : (
                                                                                i == 9 ? ctx.getString(R.string.cam00_10_st).split("\n") : (
                                                                                        i == 10 ? ctx.getString(R.string.cam00_11_st).split("\n") : (
                                                                                                i == 11 ? ctx.getString(R.string.cam00_12_st).split("\n") : (
                                                                                                        i == 12 ? ctx.getString(R.string.cam00_13_st).split("\n") : (
                                                                                                                i == 13 ? ctx.getString(R.string.cam00_14_st).split("\n") : (
                                                                                                                        i == 14 ? ctx.getString(R.string.cam00_15_st).split("\n") : (
                                                                                                                                i == 15 ? ctx.getString(R.string.cam00_16_st).split("\n") : (
                                                                                                                                        i == 16 ? ctx.getString(R.string.cam00_17_st).split("\n") : (
                                                                                                                                                i == 17 ? ctx.getString(R.string.cam00_end_st).split("\n") : null)))))))))))))))));
    }

    public static int[] getSlotOffsets(int slotIndex, boolean playerMode) {
        return null;
    }

    public static boolean applyStageEvent(int cameraIndex, int eventTimer) {

        // Stages 5-7: remember the team id of the existing spawners
        if ((cameraIndex == 5 || cameraIndex == 6 || cameraIndex == 7)
                && eventTimer == 10 && GameState.turnIndex == 1) {

            // Stage 7 reads units of type 224 and stages 5 and 6 read type 221, matching the type
            // each stage spawns at tick 840. The loop keeps overwriting, so the last matching unit
            // in teamB wins; if none match, lastSpawnId keeps its earlier value.
            if (cameraIndex == 7) {
                for (int j = 0; j < GameState.teamB.size(); j++) {
                    Unit unit = (Unit) GameState.teamB.get(j);
                    if (unit.type == 224) {
                        lastSpawnId = unit.spriteBase;
                    }
                }
            } else {
                for (int j = 0; j < GameState.teamB.size(); j++) {
                    Unit unit = (Unit) GameState.teamB.get(j);
                    if (unit.type == 221) {
                        lastSpawnId = unit.spriteBase;
                    }
                }
            }
        }

        // Set only by the two wave branches. It gates the initialisation pass at the end, so that
        // pass runs only on calls that queued a wave.
        boolean spawnedNewHeroes = false;

        // Stages 5-7: queue reinforcement waves
        if ((cameraIndex == 5 || cameraIndex == 6 || cameraIndex == 7)
                && eventTimer == 840 && GameState.turnIndex == 1) {

            // The defaults describe stage 6: six units of type 221 in waves of three lanes. Stage
            // 5 raises this to eight units in waves of four, and stage 7 switches to three units
            // of type 224, one per lane.
            int unitType = 221;
            int count = 6;
            int waveSize = 3;

            if (cameraIndex == 5) {
                count = 8;
                waveSize = 4;
            }
            if (cameraIndex == 7) {
                unitType = 224;
                count = 3;
            }

            // Unit i goes to lane i % waveSize and column i / waveSize, so each column's lanes
            // fill before the next column starts. For stage 5 (8 units, wave of 4), i = 5 lands on
            // lane 1 in column 1.
            for (int i = 0; i < count; i++) {
                Unit reinforcement = BattleField.createUnit(unitType);
                // Mirror sprite data from the enemy on the same lane
                Unit enemy = BattleField.findUnitInSlot(true, (i % waveSize));
                // A unit is queued only when findUnitInSlot returns a unit for its lane. Otherwise
                // the created unit is dropped and the wave ends up smaller.
                if (enemy != null) {
                    reinforcement.spriteBase = lastSpawnId;
                    // Column c places the unit c + 1 hero widths right of leftX, then adds a
                    // jitter of -5 to +4 heroSpacing steps from nextInt(10) - 5. For example, i =
                    // 5 in stage 5 gives leftX + 2 * heroWidth plus that jitter.
                    reinforcement.posX = GameRenderer.leftX + GameRenderer.heroWidth * ((i / waveSize) + 1);
                    reinforcement.posX += (GameRenderer.getRandom().nextInt(10) - 5) * GameRenderer.heroSpacing;

                    // The clamp keeps jitter or a later column from placing the unit outside the
                    // leftX to rightX span.
                    if (reinforcement.posX > GameRenderer.rightX) reinforcement.posX = GameRenderer.rightX;
                    if (reinforcement.posX < GameRenderer.leftX) reinforcement.posX = GameRenderer.leftX;

                    // The home position matches the clamped spawn point. The y coordinate, slot
                    // and team flag are copied from the lane's existing unit, so the newcomer
                    // joins that unit's row and side.
                    reinforcement.homeX = reinforcement.posX;
                    reinforcement.lane = (i % waveSize);
                    reinforcement.homeY = enemy.posY;
                    reinforcement.posY = enemy.posY;
                    reinforcement.slot = enemy.slot;
                    reinforcement.onTeamA = enemy.onTeamA;

                    // Only type 221 gets spawnFlag 1, so stage 7's type 224 units keep whatever
                    // value createUnit gave them.
                    if (reinforcement.type == 221) {
                        reinforcement.spawnFlag = 1;
                    }
                    // Units go to the reserve list rather than straight into a team; the pass at
                    // the end of this method prepares them.
                    GameState.reserveHeroes.add(reinforcement);
                }
            }
            spawnedNewHeroes = true;
        }

        // Stage 8: add a scripted unit on lane 3
        if (cameraIndex == 8 && eventTimer == 360 && GameState.turnIndex == 1) {
            // Stage 8 takes its row from the unit findLeftUnitInSlot returns for slot 3. The new
            // unit starts at leftX, uses the first entry of UnitDispatch.slotOrder as its sprite
            // base, and is marked scripted and idle.
            Unit anchor = BattleField.findLeftUnitInSlot(3);
            Unit hero = BattleField.createUnit(5);
            hero.spriteBase = UnitDispatch.slotOrder[0];
            hero.posX = GameRenderer.leftX;
            hero.homeX = hero.posX;
            hero.lane = 3;
            hero.homeY = anchor.posY;
            hero.posY = anchor.posY;
            // The slot comes from the anchor's lane field, while the unit's own lane is fixed at
            // 3.
            hero.slot = anchor.lane;
            hero.onTeamA = true;
            hero.visible = true;
            hero.scripted = true;
            hero.idle = true;
            // resetState runs after position and flags are set. GameState.asHero and the add to
            // teamA then place the unit on the field directly, without going through the reserve
            // list.
            hero.resetState();
            GameState.asHero(hero);
            GameState.teamA.add(hero);
            // Flags MarkerManager for a reset once the team list has changed.
            MarkerManager.needsReset = true;
            // Team-B units on lane 3 that are in state 4 are moved to state 6. Units in other
            // states or on other lanes are left untouched.
            for (int j = 0; j < GameState.teamB.size(); j++) {
                Unit unit = (Unit) GameState.teamB.get(j);
                if (unit.state == 4 && unit.lane == hero.lane) {
                    unit.state = 6;
                }
            }
        }

        // Stage 11: remember the team id of the existing spawners
        if (cameraIndex == 11 && GameState.turnIndex == 1) {
            // Unlike stages 5 to 7, this capture has no timer check. It reruns on every call in
            // turn 1, so lastSpawnId tracks the last type 223 unit present up to the wave at tick
            // 1200.
            for (int j = 0; j < GameState.teamB.size(); j++) {
                Unit unit = (Unit) GameState.teamB.get(j);
                if (unit.type == 223) {
                    lastSpawnId = unit.spriteBase;
                }
            }
        }

        // Stage 11: queue reinforcement waves
        if (cameraIndex == 11 && eventTimer == 1200 && GameState.turnIndex == 1) {
            // A fixed wave of eight type 223 units over four lanes, two columns deep. Placement
            // follows the same lane and column rule as the stage 5 to 7 waves.
            int unitType = 223;
            int count = 8;
            int waveSize = 4;

            for (int i = 0; i < count; i++) {
                Unit reinforcement = BattleField.createUnit(unitType);
                Unit enemy = BattleField.findUnitInSlot(true, (i % waveSize));
                if (enemy != null) {
                    reinforcement.spriteBase = lastSpawnId;
                    reinforcement.posX = GameRenderer.leftX + GameRenderer.heroWidth * ((i / waveSize) + 1);
                    reinforcement.posX += (GameRenderer.getRandom().nextInt(10) - 5) * GameRenderer.heroSpacing;

                    if (reinforcement.posX > GameRenderer.rightX) reinforcement.posX = GameRenderer.rightX;
                    if (reinforcement.posX < GameRenderer.leftX) reinforcement.posX = GameRenderer.leftX;

                    reinforcement.homeX = reinforcement.posX;
                    reinforcement.lane = (i % waveSize);
                    reinforcement.homeY = enemy.posY;
                    reinforcement.posY = enemy.posY;
                    reinforcement.slot = enemy.slot;
                    reinforcement.onTeamA = enemy.onTeamA;

                    if (reinforcement.type == 223) {
                        reinforcement.spawnFlag = 1;
                    }
                    GameState.reserveHeroes.add(reinforcement);
                }
            }
            spawnedNewHeroes = true;
        }

        // Stage 16: reset the countdown latch
        if (cameraIndex == 16 && eventTimer == 12 && GameState.turnIndex == 1) {
            // Clearing the latch at tick 12 lets the empty-field check below start a fresh
            // countdown.
            TurnController.countdownStarted = false;
        }

        // Stage 16: start the countdown once the field is empty
        if (cameraIndex == 16 && BattleField.countActiveUnits() == 0 && !TurnController.countdownStarted) {
            // Fires on the first stage 16 call where countActiveUnits is 0 and the latch is clear,
            // and sets the countdown to 540. The latch then blocks further restarts until tick 12
            // clears it again.
            TurnController.countdown = 540;
            TurnController.countdownStarted = true;
        }

        // Initialise the queued reinforcements
        if (spawnedNewHeroes && !GameState.reserveHeroes.isEmpty()) {
            // Walks every entry in reserveHeroes, including any left from earlier calls, not only
            // this call's wave.
            for (int i = 0; i < GameState.reserveHeroes.size(); i++) {
                Unit reinforcement = (Unit) GameState.reserveHeroes.get(i);
                reinforcement.resetState();

                // Each player-count threshold adds one levelUp: playerCount 0 gives none, 1 gives
                // one, and 2 or more gives two.
                if (GameState.playerCount > 0) {
                    reinforcement.levelUp(false);
                }
                if (GameState.playerCount > 1) {
                    reinforcement.levelUp(false);
                }

                // Health is filled after levelling, so a raised maxHp starts full.
                reinforcement.hp = reinforcement.maxHp;
                reinforcement.visible = true;
                reinforcement.idle = false;

                // Queued units of these types enter state 7 with a zeroed state timer through
                // enterState. Other types keep the state resetState left them in.
                if (reinforcement.type == 221 || reinforcement.type == 224 || reinforcement.type == 225 || reinforcement.type == 201 || reinforcement.type == 223) {
                    reinforcement.state = 7;
                    reinforcement.stateTime = 0;
                    reinforcement.enterState();
                }
            }
        }
        return false;
    }
}
