/*
 * Runs a two-team battle entirely through static state shared with GameState. drawFrame is called
 * once per frame and does more than draw: it moves reserve and bench units into GameState.teamA
 * and GameState.teamB, calls preFrame on every unit, draws units in a fixed state order, and
 * finishes the level once every counted unit has stayed in state 4 or 5 for more than 60 frames.
 * runTurn steps each unit through move, target, attack, update and effect phases, with one whole
 * phase finished across both teams before the next begins. createUnit maps numeric type codes to
 * unit classes, and copyUnit builds on it. The encode and apply methods turn skill unlocks and
 * per-slot skill casts into bracketed, comma-separated strings and back again, matching heroes by
 * list order, slot, type or opponent index.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.enemy.AngelEnemy;
import com.caldedor.vs4.enemy.Archer3Enemy;
import com.caldedor.vs4.enemy.BigZombieEnemy;
import com.caldedor.vs4.enemy.BombEnemy;
import com.caldedor.vs4.enemy.BossMonster;
import com.caldedor.vs4.enemy.BrutusEnemy;
import com.caldedor.vs4.enemy.DragonEnemy;
import com.caldedor.vs4.enemy.DragonKing;
import com.caldedor.vs4.enemy.DropEnemy;
import com.caldedor.vs4.enemy.GhoulMonster;
import com.caldedor.vs4.enemy.GhoulSprite;
import com.caldedor.vs4.enemy.GhoulThreeSprite;
import com.caldedor.vs4.enemy.GhoulTwoSprite;
import com.caldedor.vs4.enemy.PumpkinEnemy;
import com.caldedor.vs4.enemy.RnEnemy;
import com.caldedor.vs4.enemy.Robot2Enemy;
import com.caldedor.vs4.enemy.Robot3Enemy;
import com.caldedor.vs4.enemy.Robot4Enemy;
import com.caldedor.vs4.enemy.Robot5Enemy;
import com.caldedor.vs4.enemy.RobotEnemy;
import com.caldedor.vs4.enemy.San1Enemy;
import com.caldedor.vs4.enemy.SecretGirlSkill;
import com.caldedor.vs4.enemy.SecretSkill;
import com.caldedor.vs4.enemy.ShockSprite;
import com.caldedor.vs4.enemy.SkullCtlSkill;
import com.caldedor.vs4.enemy.SkullSummoner;
import com.caldedor.vs4.enemy.Sol10Enemy;
import com.caldedor.vs4.enemy.Sol11Skill;
import com.caldedor.vs4.enemy.Sol12Skill;
import com.caldedor.vs4.enemy.Sol30Enemy;
import com.caldedor.vs4.enemy.Sol31Enemy;
import com.caldedor.vs4.enemy.Sol32Enemy;
import com.caldedor.vs4.enemy.Sol33Enemy;
import com.caldedor.vs4.enemy.Sol34Enemy;
import com.caldedor.vs4.enemy.Sol35Enemy;
import com.caldedor.vs4.enemy.Sol37Enemy;
import com.caldedor.vs4.enemy.Sol8Skill;
import com.caldedor.vs4.enemy.Sol9Enemy;
import com.caldedor.vs4.enemy.SolEnemy3;
import com.caldedor.vs4.enemy.SolEnemy4;
import com.caldedor.vs4.enemy.SolEnemy5;
import com.caldedor.vs4.enemy.SolEnemy51;
import com.caldedor.vs4.enemy.SolEnemy6;
import com.caldedor.vs4.enemy.SolThirtySixSprite;
import com.caldedor.vs4.enemy.SolTwentySprite;
import com.caldedor.vs4.enemy.SolarMonster;
import com.caldedor.vs4.enemy.Soldier1;
import com.caldedor.vs4.enemy.Soldier14;
import com.caldedor.vs4.enemy.Soldier17;
import com.caldedor.vs4.enemy.Soldier2;
import com.caldedor.vs4.enemy.Soldier2Enemy;
import com.caldedor.vs4.enemy.Soldier7;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.render2.TextureLoader;
import com.caldedor.vs4.spawn.TurnController;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Every field and method is static, so all callers share one battle; the empty constructor creates
 * nothing of use.
 */
public class BattleField {
   /**
    * Rebuilt by buildUnitList, which clears it first and then adds one unit per entry in
    * GameState.heroIds.
    */
   public static ArrayList<Unit> leftUnits;
   public static ArrayList rightUnits;

   /**
    * Per-lane countdowns for lanes 0 to 3. While a lane's counter is above zero, runTurn skips
    * that lane's units, and the counter drops by one on each full (non-partial) turn. reset sets
    * lanes 1, 2 and 3 to 60, 120 and 180, so after a reset lane 3 units wait 180 full turns before
    * they act.
    */
   static int cooldown0 = 0;
   static int cooldown1 = 0;
   static int cooldown2 = 0;
   static int cooldown3 = 0;
   /**
    * Counts consecutive drawFrame calls on which every counted unit is in state 4 or 5. Any other
    * frame sets it back to 0, and the level finishes on the frame that takes it past 60.
    */
   public static int idleTurns = 0;
   /**
    * Set to true whenever a nonzero skill is encoded by encodeSkillState or applied by
    * applyTargetData; nothing in this class sets it back to false.
    */
   public static boolean skillTriggered;
   /**
    * The type-25 hero most recently chosen by assignTauntTarget for each side, read by
    * isTauntedBy. A call with forTeamA false fills leftTaunter, and a call with forTeamA true
    * fills rightTaunter.
    */
   public static SupportTankHero leftTaunter = null;
   public static SupportTankHero rightTaunter = null;

   static {
      leftUnits = new ArrayList();
      rightUnits = new ArrayList();
   }

   public BattleField() {
   }

   /**
    * Prepares the shared state for a new battle by staggering the cooldowns of lanes 1 to 3,
    * dropping both taunters and the marker target, and emptying the bench. cooldown0 keeps
    * whatever value it already had.
    */
   public static void reset() {
      cooldown1 = 60;
      cooldown2 = 120;
      cooldown3 = 180;
      rightTaunter = null;
      leftTaunter = null;
      MarkerManager.getInstance().target = null;
      GameState.benchHeroes.clear();
   }

   /**
    * Type 502 units are never held back. Any lane outside 0 to 3 has no counter, so its units
    * never cool down. For example, a lane 2 unit while cooldown2 is 5 returns true, and once
    * cooldown2 reaches 0 it returns false.
    */
   public static boolean isCoolingDown(Unit unit) {
      int lane = unit.lane;
      return unit.type == 502?false:(lane == 0 && cooldown0 > 0?true:(lane == 1 && cooldown1 > 0?true:(lane == 2 && cooldown2 > 0?true:lane == 3 && cooldown3 > 0)));
   }

   /**
    * A partial turn only calls update(true) on each unit that is not cooling down. A full turn
    * runs each phase over the local team and then the remote team before starting the next phase.
    * So every unit has moved before any unit picks a target, and every unit has picked a target
    * before any unit attacks. Effects come last, followed by the cooldown tick.
    */
   public static void runTurn(boolean partial) {
      ArrayList remoteTeam;
      ArrayList localTeam;
      // Which team counts as local depends on GameState.localIsHost, and the local team goes first
      // in every phase. On the host that is teamA.
      if(GameState.localIsHost) {
         localTeam = GameState.teamA;
         remoteTeam = GameState.teamB;
      } else {
         localTeam = GameState.teamB;
         remoteTeam = GameState.teamA;
      }

      Unit.listUnits();
      if(!partial) {
         for(int i = 0; i < localTeam.size(); ++i) {
            Unit unit = (Unit)localTeam.get(i);
            if(!isCoolingDown(unit)) {
               unit.moveStep();
            }
         }

         for(int i = 0; i < remoteTeam.size(); ++i) {
            Unit unit = (Unit)remoteTeam.get(i);
            if(!isCoolingDown(unit)) {
               unit.moveStep();
            }
         }

         for(int i = 0; i < localTeam.size(); ++i) {
            Unit unit = (Unit)localTeam.get(i);
            if(!isCoolingDown(unit)) {
               unit.targetStep();
            }
         }

         for(int i = 0; i < remoteTeam.size(); ++i) {
            Unit unit = (Unit)remoteTeam.get(i);
            if(!isCoolingDown(unit)) {
               unit.targetStep();
            }
         }

         for(int i = 0; i < localTeam.size(); ++i) {
            Unit unit = (Unit)localTeam.get(i);
            if(!isCoolingDown(unit)) {
               unit.attackStep();
            }
         }

         for(int i = 0; i < remoteTeam.size(); ++i) {
            Unit unit = (Unit)remoteTeam.get(i);
            if(!isCoolingDown(unit)) {
               unit.attackStep();
            }
         }
      }

      // This phase runs on both partial and full turns, and the partial flag is passed through so
      // each unit can tell which kind of turn it is in.
      for(int i = 0; i < localTeam.size(); ++i) {
         Unit unit = (Unit)localTeam.get(i);
         if(!isCoolingDown(unit)) {
            unit.update(partial);
         }
      }

      for(int i = 0; i < remoteTeam.size(); ++i) {
         Unit unit = (Unit)remoteTeam.get(i);
         if(!isCoolingDown(unit)) {
            unit.update(partial);
         }
      }

      if(!partial) {
         for(int i = 0; i < localTeam.size(); ++i) {
            Unit unit = (Unit)localTeam.get(i);
            if(!isCoolingDown(unit)) {
               unit.effectStep();
            }
         }

         for(int i = 0; i < remoteTeam.size(); ++i) {
            Unit unit = (Unit)remoteTeam.get(i);
            if(!isCoolingDown(unit)) {
               unit.effectStep();
            }
         }

         // Cooldowns advance only on full turns, so partial turns never shorten a lane's wait. For
         // example, cooldown1 set to 60 holds lane 1 for 60 full turns, however many partial turns
         // come between them.
         if(cooldown0 > 0) {
            --cooldown0;
         }

         if(cooldown1 > 0) {
            --cooldown1;
         }

         if(cooldown2 > 0) {
            --cooldown2;
         }

         if(cooldown3 > 0) {
            --cooldown3;
         }
      }

   }

   /**
    * Sets Screen.drawing for the whole call. When GameRenderer.skipUpdates is set, only drawing
    * and the tally run. Reserve intake, TurnController, bench waves, preFrame and the level-finish
    * check all wait for a frame without it. The matrix and renderer are passed straight to every
    * draw call and to finishLevel.
    */
   public static void drawFrame(float[] matrix, SpriteRenderer renderer) {
      Screen.drawing = true;
      ArrayList remoteTeam;
      ArrayList localTeam;
      if(GameState.localIsHost) {
         localTeam = GameState.teamA;
         remoteTeam = GameState.teamB;
      } else {
         remoteTeam = GameState.teamA;
         localTeam = GameState.teamB;
      }

      int teamBDone = 0;
      int teamADone = 0;
      int deadCount = 0;
      if(!GameRenderer.skipUpdates) {
         // Drains reserveHeroes completely on each frame, putting each unit on the team its
         // onTeamA flag names. get(0) followed by remove(unit) takes the head of the list each
         // time, so the loop ends once the list is empty.
         while(GameState.reserveHeroes.size() > 0) {
            Unit unit = (Unit)GameState.reserveHeroes.get(0);
            // a summon placed by its slot alone takes that slot's lane, as the spawners that set both give it
            if(unit.lane == 0) unit.lane = unit.slot;
            if(unit.onTeamA) {
               GameState.teamA.add(unit);
            } else {
               GameState.teamB.add(unit);
            }

            // The opponent list is whichever team the new unit did not join.
            ArrayList opponents = GameState.teamA;
            if(unit.onTeamA) {
               opponents = GameState.teamB;
            }

            // Any opponent in the new unit's lane that is in state 4 is moved to state 6. This
            // means an arrival changes opposing units that had settled in that lane.
            for(int i = 0; i < opponents.size(); ++i) {
               if(((Unit)opponents.get(i)).state == 4 && ((Unit)opponents.get(i)).lane == unit.lane) {
                  ((Unit)opponents.get(i)).state = 6;
               }
            }

            GameState.reserveHeroes.remove(unit);
         }
      }

      // TurnController.update is called only on stage type 1 and only when updates are not skipped.
      // Otherwise the level never counts as busy.
      boolean levelBusy = !GameRenderer.skipUpdates && GameState.stageType == 1?TurnController.update(GameRenderer.updateCount):false;

      // Wave w is checked only on the single frame where updateCount equals 240 + 60 × w, that is
      // 240, 300, 360 and 420. A bench unit joins only in its own spawnWave, and only if the first
      // team A hero found in its lane is alive and not orphaned. A unit that misses its frame
      // stays on the bench.
      if(!GameRenderer.skipUpdates) {
         // bench heroes join in waves, every 60 updates starting at update 240
         for(int wave = 0; wave < 4; ++wave) {
            if(GameRenderer.updateCount == wave * 60 + 240) {
               for(int i = 0; i < GameState.benchHeroes.size(); ++i) {
                  Unit unit = (Unit)GameState.benchHeroes.get(i);
                  // The lane check always searches team A, even for a bench unit whose onTeamA is
                  // false.
                  Unit leader = findLeftUnitInSlot(unit.lane);
                  if(leader != null && !leader.isDead() && !leader.orphaned && unit.spawnWave == wave) {
                     if(unit.onTeamA) {
                        GameState.teamA.add(unit);
                     } else {
                        GameState.teamB.add(unit);
                     }

                     GameState.benchHeroes.remove(unit);
                     // Stepping the index back after a removal keeps the unit that slid into
                     // position i from being skipped.
                     --i;
                  }
               }
            }
         }
      }

      // preFrame runs on the remote team before the local team, and only on frames where updates
      // are not skipped.
      if(!GameRenderer.skipUpdates) {
         for(int i = 0; i < remoteTeam.size(); ++i) {
            ((Unit)remoteTeam.get(i)).preFrame();
         }

         for(int i = 0; i < localTeam.size(); ++i) {
            ((Unit)localTeam.get(i)).preFrame();
         }
      }

      // heroes are drawn grouped by state in this order
      int[] drawOrder = new int[]{5, 10, 2, 6, 4, 1, 3, 7, 8, 9};

      // Outside stage type 1, remote non-heroes are drawn here, underneath all heroes. On stage
      // type 1 every remote unit is drawn in the state-ordered pass below instead, so it only
      // appears if its state is listed in drawOrder.
      for(int i = 0; i < remoteTeam.size(); ++i) {
         Unit unit = (Unit)remoteTeam.get(i);
         if(!unit.isHero && GameState.stageType != 1) {
            unit.draw(matrix, renderer);
         }
      }

      // Local non-heroes are always drawn in this first layer, before any hero.
      for(int i = 0; i < localTeam.size(); ++i) {
         Unit unit = (Unit)localTeam.get(i);
         if(!unit.isHero) {
            unit.draw(matrix, renderer);
         }
      }

      // For each state in drawOrder, remote units in that state are drawn and then local ones. A
      // unit in an earlier-listed state is drawn before one in a later-listed state. A hero whose
      // state is not in the list is not drawn in this pass.
      for(int k = 0; k < drawOrder.length; ++k) {
         for(int i = 0; i < remoteTeam.size(); ++i) {
            Unit unit = (Unit)remoteTeam.get(i);
            if((unit.isHero || GameState.stageType == 1) && unit.state == drawOrder[k]) {
               unit.draw(matrix, renderer);
            }
         }

         for(int i = 0; i < localTeam.size(); ++i) {
            Unit unit = (Unit)localTeam.get(i);
            if(unit.isHero && unit.state == drawOrder[k]) {
               unit.draw(matrix, renderer);
            }
         }
      }

      // Effects are drawn after every unit body, remote team first.
      for(int i = 0; i < remoteTeam.size(); ++i) {
         ((Unit)remoteTeam.get(i)).drawEffects(matrix, renderer);
      }

      for(int i = 0; i < localTeam.size(); ++i) {
         ((Unit)localTeam.get(i)).drawEffects(matrix, renderer);
      }

      // Turns the alternate palette flag off after all drawing, so the next frame starts without
      // it.
      SpriteRenderer.useAltPalette = false;
      // The tally counts remote heroes, plus every remote unit on stage type 1, but only local
      // heroes. activeCount is the total that the state 4 and state 5 counts must reach.
      int activeCount = 0;

      for(int i = 0; i < remoteTeam.size(); ++i) {
         Unit unit = (Unit)remoteTeam.get(i);
         if(unit.state == 5 && (unit.isHero || GameState.stageType == 1)) {
            ++deadCount;
         } else if(unit.state == 4 && (unit.isHero || GameState.stageType == 1)) {
            // State 4 units are counted by the team they sit on, not by local or remote. On the
            // host the remote team is teamB, so teamADone always counts team A and teamBDone
            // always counts team B.
            if(GameState.localIsHost) {
               ++teamBDone;
            } else {
               ++teamADone;
            }
         }

         if(unit.isHero || GameState.stageType == 1) {
            ++activeCount;
         }
      }

      for(int i = 0; i < localTeam.size(); ++i) {
         Unit unit = (Unit)localTeam.get(i);
         // Null entries in the local team are skipped here, and they still do not count toward
         // activeCount.
         if(unit != null) {
            if(unit.state == 5 && unit.isHero) {
               ++deadCount;
            } else if(unit.state == 4 && unit.isHero) {
               if(GameState.localIsHost) {
                  ++teamADone;
               } else {
                  ++teamBDone;
               }
            }

            if(unit.isHero) {
               ++activeCount;
            }
         }
      }

      // The level ends only when every counted unit is in state 4 or 5, updates are not skipped,
      // and TurnController reports the stage as not busy, and this has held for 61 frames in a
      // row. For example, if one unit leaves state 4 on frame 30, idleTurns returns to 0 and the
      // count starts again.
      if(teamBDone + teamADone + deadCount >= activeCount && !GameRenderer.skipUpdates && !levelBusy) {
         ++idleTurns;
         if(idleTurns > 60) {
            // State 5 units are removed before the rest are set to state 6, because after that
            // step they could no longer be told apart. The team counts passed to finishLevel were
            // taken before either change.
            for(int i = 0; i < localTeam.size(); ++i) {
               if(((Unit)localTeam.get(i)).state == 5) {
                  localTeam.remove(i);
                  --i;
               }
            }

            for(int i = 0; i < remoteTeam.size(); ++i) {
               if(((Unit)remoteTeam.get(i)).state == 5) {
                  remoteTeam.remove(i);
                  --i;
               }
            }

            for(int i = 0; i < localTeam.size(); ++i) {
               ((Unit)localTeam.get(i)).state = 6;
            }

            for(int i = 0; i < remoteTeam.size(); ++i) {
               ((Unit)remoteTeam.get(i)).state = 6;
            }

            idleTurns = 0;
            GameRenderer.finishLevel(teamADone, teamBDone, matrix, renderer);
         }
      } else {
         idleTurns = 0;
      }

      Screen.drawing = false;
   }

   /**
    * Takes the unit off its own team and clears it as lockedTarget on every unit of both teams.
    * attackTarget and hitTargets are cleared by handleUnitDeath, not here. For a hero, every
    * living unit on its team whose owner is that hero is marked orphaned.
    */
   public static void removeUnit(Unit removed) {
      if(removed.onTeamA) {
         GameState.teamA.remove(removed);
      } else {
         GameState.teamB.remove(removed);
      }

      for(int i = 0; i < GameState.teamA.size(); ++i) {
         if(((Unit)GameState.teamA.get(i)).lockedTarget == removed) {
            ((Unit)GameState.teamA.get(i)).lockedTarget = null;
         }
      }

      for(int i = 0; i < GameState.teamB.size(); ++i) {
         if(((Unit)GameState.teamB.get(i)).lockedTarget == removed) {
            ((Unit)GameState.teamB.get(i)).lockedTarget = null;
         }
      }

      if(removed.isHero) {
         ArrayList team = GameState.teamB;
         if(removed.onTeamA) {
            team = GameState.teamA;
         }

         for(int i = 0; i < team.size(); ++i) {
            Unit other = (Unit)team.get(i);
            if(other.onTeamA == removed.onTeamA && other.owner == removed && !other.isDead()) {
               other.orphaned = true;
            }
         }
      }

   }

   /**
    * Clears the dead unit as attackTarget and removes it from hitTargets on every unit of both
    * teams, each time it is called. The death sounds play only once per unit, because deathHandled
    * blocks them on later calls.
    */
   public static void handleUnitDeath(Unit dead) {
      for(int i = 0; i < GameState.teamA.size(); ++i) {
         Unit other = (Unit)GameState.teamA.get(i);
         if(other.attackTarget == dead) {
            other.attackTarget = null;
         }

         if(other.hitTargets != null) {
            // Stepping k back after a removal lets repeated entries of the same unit all be
            // removed.
            for(int k = 0; k < other.hitTargets.size(); ++k) {
               if(other.hitTargets.get(k) == dead) {
                  other.hitTargets.remove(k);
                  --k;
               }
            }
         }
      }

      for(int i = 0; i < GameState.teamB.size(); ++i) {
         Unit other = (Unit)GameState.teamB.get(i);
         if(other.attackTarget == dead) {
            other.attackTarget = null;
         }

         if(other.hitTargets != null) {
            for(int k = 0; k < other.hitTargets.size(); ++k) {
               if(other.hitTargets.get(k) == dead) {
                  other.hitTargets.remove(k);
                  --k;
               }
            }
         }
      }

      if(!dead.deathHandled) {
         // Team A heroes get sound 3 and team B heroes get sound 4, except on stage type 1, where
         // team B hero deaths play no sound. A voice plays for every unit, hero or not.
         if(dead.isHero) {
            if(dead.onTeamA) {
               SoundManager.playSoundWithVolume(3, 0.2F);
            } else if(GameState.stageType != 1) {
               SoundManager.playSoundWithVolume(4, 0.2F);
            }
         }

         SoundManager.playHeroVoice(dead.type, dead.onTeamA);
         dead.deathHandled = true;
      }

   }

   /**
    * Unlocks at most one more skill per call. Nothing happens on stage type 6, on stage type 7
    * when stageStats.type is 8 or 10, or when no skill is both available and still locked.
    * Otherwise the loop rolls until it hits a skill that is available and locked. Roll 2 is only
    * accepted for skill 3, and type 20 cannot get skill 3 until skill 2 is unlocked.
    */
   public static void rollSkillFlags(Unit unit) {
      if(GameState.stageType != 6 && (GameState.stageType != 7 || GameState.stageStats.type != 8 && GameState.stageStats.type != 10)
            && (!unit.skill1Unlocked && unit.skill1Available || !unit.skill2Unlocked && unit.skill2Available || !unit.skill3Unlocked && unit.skill3Available)) {
         int roll;
         do {
            // type 25 gets its first skill more likely for each unit of type 5, 21, 23 or 6 on team A
            if(GameState.maxTeamSize == 1 && unit.type == 25 && !unit.skill1Unlocked) {
               int partners = 0;

               for(int i = 0; i < GameState.teamA.size(); ++i) {
                  Unit other = (Unit)GameState.teamA.get(i);
                  if(other.type == 5 || other.type == 21 || other.type == 23 || other.type == 6) {
                     ++partners;
                  }
               }

               // Each partner adds 20 percent on every pass. For example, with two partners on
               // team A, nextInt(100) below 40 unlocks skill 1 at once, a 40 percent chance before
               // the ordinary roll.
               if(GameRenderer.getRandom().nextInt(100) < partners * 20) {
                  unit.skill1Unlocked = true;
                  return;
               }
            }

            // Rolls 0, 1 and 2 are equally likely. A roll that lands on an ineligible skill falls
            // through to the loop condition and rolls again.
            roll = GameRenderer.getRandom().nextInt(3);
            if(roll == 0 && !unit.skill1Unlocked && unit.skill1Available) {
               unit.skill1Unlocked = true;
               return;
            }

            if(roll == 1 && !unit.skill2Unlocked && unit.skill2Available) {
               unit.skill2Unlocked = true;
               return;
            }
            // type 20 needs its second skill before the third
         } while(unit.type == 20 && !unit.skill2Unlocked || roll != 2 || unit.skill3Unlocked || !unit.skill3Available);

         unit.skill3Unlocked = true;
      }
   }

   /**
    * Hero id 24 is left out only when the stage type is 7 and stageStats exists with a type above
    * 7. On stage type 2, each unit is also passed through GameState.asHero before it is added.
    */
   public static void buildUnitList() {
      leftUnits.clear();
      int[] heroIds = GameState.heroIds;

      for(int i = 0; i < heroIds.length; ++i) {
         if(heroIds[i] != 24 || GameState.stageType != 7 || GameState.stageStats == null || GameState.stageStats.type <= 7) {
            Unit unit = createUnit(heroIds[i]);
            if(GameState.stageType == 2) {
               GameState.asHero(unit);
            }

            leftUnits.add(unit);
         }
      }

   }

   /**
    * Returns null for a type with no matching class and logs the code, so callers that go on to
    * use the unit need a known type. The type is set before init, so init can read it. hp then
    * starts at the maxHp that init produced.
    */
   public static Unit createUnit(int type) {
      Unit unit = null;
      if(type == 1) {
         unit = new GuanyuHero();
      } else if(type == 32) {
         unit = new RangedHero();
      } else if(type == 31) {
         unit = new MeleeSkill();
      } else if(type == 29) {
         unit = new ShieldHero();
      } else if(type == 30) {
         unit = new RangeHero();
      } else if(type == 28) {
         unit = new SkillBase();
      } else if(type == 27) {
         unit = new SkillUnit();
      } else if(type == 26) {
         unit = new TankSupportHero();
      } else if(type == 25) {
         unit = new SupportTankHero();
      } else if(type == 23) {
         unit = new CloakHero();
      } else if(type == 24) {
         unit = new VoHero();
      } else if(type == 2) {
         unit = new MeleeTankHero2();
      } else if(type == 3) {
         unit = new BruceWilliam();
      } else if(type == 4) {
         unit = new GoodmanHero();
      } else if(type == 5) {
         unit = new RainSpiritHero();
      } else if(type == 6) {
         unit = new SummonerSkill();
      } else if(type == 7) {
         unit = new SpearHero();
      } else if(type == 8) {
         unit = new TaekwonHero();
      } else if(type == 9) {
         unit = new BoneKnight();
      } else if(type == 10) {
         unit = new WitchUnit();
      } else if(type == 11) {
         unit = new MeleeHero2();
      } else if(type == 13) {
         unit = new MeleeTankHero();
      } else if(type == 14) {
         unit = new MeleeHero();
      } else if(type == 200) {
         unit = new Soldier1();
      } else if(type == 206) {
         unit = new Soldier2Enemy();
      } else if(type == 210) {
         unit = new San1Enemy();
      } else if(type == 211) {
         unit = new SolEnemy4();
      } else if(type == 212) {
         unit = new SolEnemy5();
      } else if(type == 213) {
         unit = new SolEnemy6();
      } else if(type == 201) {
         unit = new BigZombieEnemy();
      } else if(type == 203) {
         unit = new Soldier17();
      } else if(type == 220) {
         unit = new Soldier7();
      } else if(type == 221) {
         unit = new Sol8Skill();
      } else if(type == 222) {
         unit = new Sol9Enemy();
      } else if(type == 223) {
         unit = new Sol10Enemy();
      } else if(type == 224) {
         unit = new Sol11Skill();
      } else if(type == 225) {
         unit = new Sol12Skill();
      } else if(type == 226) {
         unit = new Soldier14();
      } else if(type == 240) {
         unit = new SolTwentySprite();
      } else if(type == 260) {
         unit = new Sol30Enemy();
      } else if(type == 261) {
         unit = new Sol31Enemy();
      } else if(type == 262) {
         unit = new Sol32Enemy();
      } else if(type == 263) {
         unit = new Sol33Enemy();
      } else if(type == 264) {
         unit = new Sol34Enemy();
      } else if(type == 265) {
         unit = new Sol35Enemy();
      } else if(type == 228) {
         unit = new BombEnemy();
      } else if(type == 267) {
         unit = new Sol37Enemy();
      } else if(type == 266) {
         unit = new SolThirtySixSprite();
      } else if(type == 214) {
         unit = new SolEnemy3();
      } else if(type == 215) {
         unit = new SolEnemy51();
      } else if(type == 204) {
         unit = new Soldier2();
      } else if(type == 205) {
         unit = new Archer3Enemy();
      } else if(type == 216) {
         unit = new SecretSkill();
      } else if(type == 274) {
         unit = new BrutusEnemy();
      } else if(type == 230) {
         unit = new PumpkinEnemy();
      } else if(type == 231) {
         unit = new SkullCtlSkill();
      } else if(type == 237) {
         unit = new SkullSummoner();
      } else if(type == 232) {
         unit = new SecretGirlSkill();
      } else if(type == 233) {
         unit = new GhoulSprite();
      } else if(type == 234) {
         unit = new GhoulTwoSprite();
      } else if(type == 235) {
         unit = new GhoulThreeSprite();
      } else if(type == 236) {
         unit = new ShockSprite();
      } else if(type == 300) {
         unit = new DragonEnemy();
      } else if(type == 302) {
         unit = new DragonKing();
      } else if(type == 301) {
         unit = new AngelEnemy();
      } else if(type == 501) {
         unit = new DropEnemy();
      } else if(type == 502) {
         unit = new RnEnemy();
      } else if(type == 505) {
         unit = new BossMonster();
      } else if(type == 503) {
         unit = new SolarMonster();
      } else if(type == 504) {
         unit = new GhoulMonster();
      } else if(type == 17) {
         unit = new RangeSupportHero();
      } else if(type == 16) {
         unit = new DhHero();
      } else if(type == 18) {
         unit = new HeroUnit();
      } else if(type == 19) {
         unit = new MeleeHero3();
      } else if(type == 20) {
         unit = new MeleeHero4();
      } else if(type == 22) {
         unit = new BdHero();
      } else if(type == 21) {
         unit = new MagicHero();
      } else if(type == 280) {
         unit = new RobotEnemy();
      } else if(type == 281) {
         unit = new Robot2Enemy();
      } else if(type == 282) {
         unit = new Robot3Enemy();
      } else if(type == 283) {
         unit = new Robot4Enemy();
      } else if(type == 284) {
         unit = new Robot5Enemy();
      }

      if(unit == null) {
         Log.d("kkk", "invalid type:" + type);
      } else {
         // Assigning the type before init matters to any init that branches on the unit's own
         // type.
         unit.type = type;
         unit.init();
         unit.maxHp = (int)(unit.maxHp * 1.0F);
         unit.hp = unit.maxHp;
      }

      return unit;
   }

   /**
    * Matches the slot field, not the lane, and returns the first hero with that slot, alive or
    * dead. encodeSkillState relies on this to fill its four entries.
    */
   public static Unit findUnitInSlot(boolean forTeamA, int slot) {
      ArrayList units = GameState.teamA;
      if(!forTeamA) {
         units = GameState.teamB;
      }

      for(int i = 0; i < units.size(); ++i) {
         Unit unit = (Unit)units.get(i);
         if(unit.isHero && unit.slot == slot) {
            return unit;
         }
      }

      return null;
   }

   /**
    * Returns the first team A hero in the lane even if it is dead, so callers such as
    * updateSideFlags and the bench waves check isDead themselves.
    */
   public static Unit findLeftUnitInSlot(int lane) {
      for(int i = 0; i < GameState.teamA.size(); ++i) {
         Unit unit = (Unit)GameState.teamA.get(i);
         if(unit.isHero && unit.lane == lane) {
            return unit;
         }
      }

      return null;
   }

   /**
    * The team B counterpart of findLeftUnitInSlot: first hero in the lane, dead or alive.
    */
   public static Unit findRightUnitInSlot(int lane) {
      for(int i = 0; i < GameState.teamB.size(); ++i) {
         Unit unit = (Unit)GameState.teamB.get(i);
         if(unit.isHero && unit.lane == lane) {
            return unit;
         }
      }

      return null;
   }

   /**
    * On stage type 1, counts the distinct lanes 0 to 3 that hold at least one living team A hero,
    * so the result is at most 4. For example, two living heroes in lane 1 and one in lane 3 give
    * 2. On other stages, every team A hero counts, dead or alive.
    */
   public static int countActiveUnits() {
      int count;
      if(GameState.stageType == 1) {
         boolean lane3Seen = false;
         boolean lane2Seen = false;
         boolean lane1Seen = false;
         boolean lane0Seen = false;
         count = 0;

         for(int i = 0; i < GameState.teamA.size(); ++i) {
            Unit unit = (Unit)GameState.teamA.get(i);
            if(unit.isHero) {
               // A lane is marked as seen only by a living hero. A dead hero listed first does not
               // stop a later living hero in the same lane from being counted.
               if(unit.lane == 0 && !lane0Seen && !unit.isDead()) {
                  ++count;
                  lane0Seen = true;
               }

               if(unit.lane == 1 && !lane1Seen && !unit.isDead()) {
                  ++count;
                  lane1Seen = true;
               }

               if(unit.lane == 2 && !lane2Seen && !unit.isDead()) {
                  ++count;
                  lane2Seen = true;
               }

               if(unit.lane == 3 && !lane3Seen && !unit.isDead()) {
                  ++count;
                  lane3Seen = true;
               }
            }
         }
      } else {
         count = 0;

         for(int i = 0; i < GameState.teamA.size(); ++i) {
            if(((Unit)GameState.teamA.get(i)).isHero) {
               ++count;
            }
         }
      }

      return count;
   }

   /**
    * Counts team B. On stage types 1 and 7 it counts distinct lanes 0 to 3 that hold any unit,
    * hero or not, dead or alive. On other stages it counts team B heroes.
    */
   public static int countOccupiedSlots() {
      int count;
      if(GameState.stageType != 1 && GameState.stageType != 7) {
         count = 0;

         for(int i = 0; i < GameState.teamB.size(); ++i) {
            if(((Unit)GameState.teamB.get(i)).isHero) {
               ++count;
            }
         }
      } else {
         boolean[] lanes = new boolean[]{false, false, false, false};

         for(int i = 0; i < GameState.teamB.size(); ++i) {
            Unit unit = (Unit)GameState.teamB.get(i);
            if(unit.lane == 0) {
               lanes[0] = true;
            }

            if(unit.lane == 1) {
               lanes[1] = true;
            }

            if(unit.lane == 2) {
               lanes[2] = true;
            }

            if(unit.lane == 3) {
               lanes[3] = true;
            }
         }

         count = 0;

         for(int i = 0; i < 4; ++i) {
            if(lanes[i]) {
               ++count;
            }
         }
      }

      return count;
   }

   /**
    * Takes the larger of the team B and team A counts and caps it at 4. For example, 6 team B
    * heroes on stage type 2 against 3 team A heroes give 4.
    */
   public static int maxOccupiedSlots() {
      int max = Math.max(countOccupiedSlots(), countActiveUnits());
      if(max > 4) {
         max = 4;
      }

      return max;
   }

   /**
    * No cap is applied, because each input is either a lane count of at most 4 or a hero count.
    */
   public static int minOccupiedSlots() {
      return Math.min(countOccupiedSlots(), countActiveUnits());
   }

   /**
    * Looks for a unit whose posY exactly equals y, checking team A before team B. Returns that
    * unit's bounds.bottom, or 0 when none matches, so a y that has drifted by any fraction finds
    * nothing.
    */
   public static float getBottomOfUnit(float y) {
      for(int i = 0; i < GameState.teamA.size(); ++i) {
         if(y == ((Unit)GameState.teamA.get(i)).posY) {
            return ((Unit)GameState.teamA.get(i)).bounds.bottom;
         }
      }

      for(int i = 0; i < GameState.teamB.size(); ++i) {
         if(y == ((Unit)GameState.teamB.get(i)).posY) {
            return ((Unit)GameState.teamB.get(i)).bounds.bottom;
         }
      }

      return 0.0F;
   }

   /**
    * Writes one "[abc]" entry per hero in list order, with a, b and c as 1 or 0 for skills 1 to 3,
    * separated by commas. For example, a first hero with skills 1 and 3 and a second with none
    * give "[101],[000]". With no heroes the result is the empty string.
    */
   public static String encodeSkillFlags(boolean forTeamA) {
      ArrayList units = GameState.teamA;
      if(!forTeamA) {
         units = GameState.teamB;
      }

      String result = "";

      for(int i = 0; i < units.size(); ++i) {
         Unit unit = (Unit)units.get(i);
         if(unit.isHero) {
            if(!result.equals("")) {
               result = result + ",";
            }

            result = result + "[" + (unit.skill1Unlocked?1:0) + (unit.skill2Unlocked?1:0) + (unit.skill3Unlocked?1:0) + "]";
         }
      }

      return result;
   }

   /**
    * Encodes team A's unlocks.
    */
   public static String encodeSkillFlagsPrimary() {
      return encodeSkillFlags(true);
   }

   /**
    * Applies the decoded unlocks to team B. Both apply methods synchronize on the class, so two
    * calls cannot interleave.
    */
   public static synchronized void applySkillData(String data) {
      applySkillDataToSide(data, false);
   }

   /**
    * Entries are matched to heroes by their position among heroes, so the sender's and receiver's
    * lists must hold heroes in the same order. Each entry must be at least four characters. More
    * heroes than entries, a short entry or a non-digit flag throws, leaving earlier heroes already
    * changed. For example, "[011]" clears skill 1 and sets skills 2 and 3.
    */
   public static synchronized void applySkillDataToSide(String data, boolean forTeamA) {
      Log.d("kkk", "add enemy skill data:" + data);
      String[] entries = data.split(",");
      ArrayList units = GameState.teamA;
      if(!forTeamA) {
         units = GameState.teamB;
      }

      int index = 0;

      for(int i = 0; i < units.size(); ++i) {
         Unit unit = (Unit)units.get(i);
         if(unit.isHero) {
            if(Integer.parseInt(entries[index].substring(1, 2)) == 1) {
               unit.skill1Unlocked = true;
            } else {
               unit.skill1Unlocked = false;
            }

            if(Integer.parseInt(entries[index].substring(2, 3)) == 1) {
               unit.skill2Unlocked = true;
            } else {
               unit.skill2Unlocked = false;
            }

            if(Integer.parseInt(entries[index].substring(3, 4)) == 1) {
               unit.skill3Unlocked = true;
            } else {
               unit.skill3Unlocked = false;
            }

            ++index;
         }
      }

   }

   /**
    * Encodes team A's current casts.
    */
   public static String encodePlayerSkills() {
      return encodeSkillState(true);
   }

   // Each slot is written as "[" + skill number + two-digit target + "]", followed by the update counters and unit summaries.
   public static String encodeSkillState(boolean forTeamA) {
      // The opponent list resolves index-based targets, so the receiver's opposing list must hold
      // units in the same order for an index to name the same unit. The output is four slot
      // entries, then ":" with updateCount and startCount, then ":" and the summary list.
      ArrayList opponents = GameState.teamB;
      if(!forTeamA) {
         opponents = GameState.teamA;
      }

      ArrayList summaries = new ArrayList();
      String result = "";

      // Always writes exactly four entries, one for each slot 0 to 3, looked up by the slot field.
      // A missing, dead or orphaned hero, or one under a time effect, is written as "[000]".
      for(int slot = 0; slot < 4; ++slot) {
         Unit unit = findUnitInSlot(forTeamA, slot);
         if(!result.equals("")) {
            result = result + ",";
         }

         if(unit != null && !unit.isDead() && !unit.orphaned && !StatusEffect.hasTimeEffect(unit)) {
            int skill;
            // A skill is reported only in states 3, 6 or 1, for type 21 in state 7, or for type 1
            // while castSkill2 is set. The highest set cast flag wins, so castSkill1 and
            // castSkill3 together give 3. applyTargetData checks the same states before acting.
            if(unit.state != 3 && unit.state != 6 && unit.state != 1 && (unit.state != 7 || unit.type != 21) && (unit.type != 1 || !unit.castSkill2)) {
               skill = 0;
            } else {
               skill = unit.castSkill1?1:0;
               if(unit.castSkill2) {
                  skill = 2;
               }

               if(unit.castSkill3) {
                  skill = 3;
               }
            }

            // The two target digits hold either the target's type or its index in the opponent
            // list, padded to two digits. For example, type 7 gives "07" and index 12 gives "12".
            // When the needed target is missing, skill drops to 0 so the receiver does nothing for
            // that slot.
            String target = "00";
            if(unit.type == 5 && skill == 3) {
               Unit spiritTarget = ((RainSpiritHero)unit).target;
               if(spiritTarget != null) {
                  int type = spiritTarget.type;
                  target = type < 10?"0" + type:"" + type;
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 17 && skill == 2) {
               int lane = ((RangeSupportHero)unit).targetLane;
               if(lane != -1) {
                  target = lane + "0";
               } else {
                  skill = 0;
               }
            } else if(unit.type == 16 && (skill == 3 || skill == 1)) {
               Unit skillTarget = unit.skillTarget;
               if(skillTarget != null) {
                  int type = skillTarget.type;
                  target = type < 10?"0" + type:"" + type;
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 18 && !((HeroUnit)unit).flipped && (skill == 3 || skill == 2)) {
               Unit skillTarget = unit.skillTarget;
               if(skillTarget != null) {
                  int index = opponents.indexOf(skillTarget);
                  if(index != -1) {
                     target = index < 10?"0" + index:"" + index;
                  } else {
                     target = "00";
                     skill = 0;
                  }
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 22 && skill == 2) {
               Unit skillTarget = unit.skillTarget;
               if(skillTarget != null) {
                  int index = opponents.indexOf(skillTarget);
                  if(index != -1) {
                     target = index < 10?"0" + index:"" + index;
                  } else {
                     target = "00";
                     skill = 0;
                  }
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 21 && skill == 1) {
               if(((MagicHero)unit).savedLaneMode == -1) {
                  target = "01";
               } else if(((MagicHero)unit).savedLaneMode == ((MagicHero)unit).laneMode) {
                  target = "00";
                  skill = 0;
               } else {
                  target = "0" + ((MagicHero)unit).savedLaneMode;
               }
            } else if(unit.type == 13 && skill == 3) {
               Unit skillTarget = ((MeleeTankHero)unit).selectedTarget;
               if(skillTarget != null) {
                  int index = opponents.indexOf(skillTarget);
                  if(index != -1) {
                     target = index < 10?"0" + index:"" + index;
                  } else {
                     target = "00";
                     skill = 0;
                  }
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 19 && skill == 2) {
               Unit skillTarget = unit.skillTarget;
               if(skillTarget != null) {
                  int index = opponents.indexOf(skillTarget);
                  if(index != -1) {
                     target = index < 10?"0" + index:"" + index;
                  } else {
                     target = "00";
                     skill = 0;
                  }
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 26 && skill == 1) {
               Unit linkedHero = ((TankSupportHero)unit).linkedHero;
               if(linkedHero != null) {
                  int type = linkedHero.type;
                  target = type < 10?"0" + type:"" + type;
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 27 && skill == 1) {
               Unit skillTarget = ((SkillUnit)unit).target;
               if(skillTarget != null) {
                  int index = opponents.indexOf(skillTarget);
                  if(index != -1) {
                     target = index < 10?"0" + index:"" + index;
                  } else {
                     target = "00";
                     skill = 0;
                  }
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 27 && skill == 3) {
               Unit skillTarget = ((SkillUnit)unit).target;
               if(skillTarget != null) {
                  int index = opponents.indexOf(skillTarget);
                  if(index != -1) {
                     target = index < 10?"0" + index:"" + index;
                  } else {
                     target = "00";
                     skill = 0;
                  }
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 10 && skill == 1) {
               Unit skillTarget = unit.lockedTarget;
               if(skillTarget != null) {
                  int index = opponents.indexOf(skillTarget);
                  if(index != -1) {
                     target = index < 10?"0" + index:"" + index;
                  } else {
                     target = "00";
                     skill = 0;
                  }
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 28 && skill == 3) {
               Unit skillTarget = unit.skillTarget;
               if(skillTarget != null) {
                  int type = skillTarget.type;
                  target = type < 10?"0" + type:"" + type;
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 30 && skill == 2) {
               // The variant is sent even when it is 0, and the skill is never cancelled here.
               int variant = ((RangeHero)unit).skillVariant;
               target = variant < 10?"0" + variant:"" + variant;
            } else if(unit.type == 29 && skill == 1) {
               Unit skillTarget = unit.skillTarget;
               if(skillTarget != null) {
                  int type = skillTarget.type;
                  target = type < 10?"0" + type:"" + type;
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 31 && skill == 3) {
               Unit skillTarget = unit.skillTarget;
               if(skillTarget != null) {
                  int type = skillTarget.type;
                  target = type < 10?"0" + type:"" + type;
               } else {
                  target = "00";
                  skill = 0;
               }
            } else if(unit.type == 32 && skill == 3) {
               Unit skillTarget = unit.skillTarget;
               if(skillTarget != null) {
                  int type = skillTarget.type;
                  target = type < 10?"0" + type:"" + type;
               } else {
                  target = "00";
                  skill = 0;
               }
            } else {
               target = "00";
            }

            // Only a nonzero skill that survived the target checks sets the flag.
            if(skill != 0) {
               skillTriggered = true;
            }

            result = result + "[" + skill + target + "]";
            // For slots that encode a cast, a summary is added only on stage type 6. Slots written
            // as "[000]" add the summary of any living, non-orphaned hero on every stage type.
            if(GameState.stageType == 6) {
               summaries.add(unit.getSummary());
            }
         } else {
            result = result + "[000]";
            if(unit != null && !unit.isDead() && !unit.orphaned) {
               summaries.add(unit.getSummary());
            }
         }
      }

      // On stage type 6, living, non-orphaned opponent heroes are added too, and the combined list
      // is sorted with LevelNameComparator, so the order is the same whichever side built it.
      if(GameState.stageType == 6) {
         for(int i = 0; i < opponents.size(); ++i) {
            Unit unit = (Unit)opponents.get(i);
            if(unit.isHero && !unit.orphaned && !unit.isDead()) {
               summaries.add(unit.getSummary());
            }
         }

         Collections.sort(summaries, new LevelNameComparator());
      }

      // The summary list is appended through ArrayList's toString. For example, one skill-3 caster
      // in slot 0 could give "[300],[000],[000],[000]:120:5:[]".
      return result + ":" + GameRenderer.updateCount + ":" + GameRenderer.startCount + ":" + summaries;
   }

   /**
    * Reads only the text before the first ':', and ignores "" and "n". Slot i reads entry i, so
    * fewer than four entries throws once a hero exists in a missing slot. A cast flag is set only
    * if the unit is in a state the encoder accepts and that skill's timer is 0. Each target is
    * then resolved, and the cast flag is cleared again if the target cannot be found.
    */
   public static void applyTargetData(String data, ArrayList units, ArrayList opponents) {
      if(!data.equals("") && !data.equals("n")) {
         String[] entries = data.split(":")[0].split(",");
         if(entries.length != 0) {
            for(int slot = 0; slot < 4; ++slot) {
               Unit unit = null;

               for(int i = 0; i < units.size(); ++i) {
                  if(((Unit)units.get(i)).isHero && slot == ((Unit)units.get(i)).slot) {
                     unit = (Unit)units.get(i);
                     break;
                  }
               }

               // Heroes that are missing, orphaned, dead or under a time effect skip their entry,
               // matching the "[000]" the encoder writes for them.
               if(unit != null && !unit.orphaned && !unit.isDead() && !StatusEffect.hasTimeEffect(unit)) {
                  int skill = Integer.parseInt(entries[slot].substring(1, 2));
                  if(unit.state == 3 || unit.state == 6 || unit.state == 1 || unit.state == 7 && unit.type == 21
                        || unit.type == 1 && skill == 2) {
                     int digitHigh = Integer.parseInt(entries[slot].substring(2, 3));
                     int digitLow = Integer.parseInt(entries[slot].substring(3, 4));
                     // Type 21 in state 7 may cast skill 1 even while its timer is still running.
                     if(skill == 1 && (unit.skill1Timer == 0 || unit.type == 21 && unit.state == 7)) {
                        unit.castSkill1 = true;
                     }

                     if(skill == 2 && unit.skill2Timer == 0) {
                        unit.castSkill2 = true;
                     }

                     // Type 4's skill 3 is gated by canCast(false) instead of its timer. On team
                     // B, castMode is also set to 1 before casting.
                     if(skill == 3 && unit.type == 4 && ((GoodmanHero)unit).canCast(false)) {
                        if(!unit.onTeamA) {
                           ((GoodmanHero)unit).castMode = 1;
                        }

                        unit.castSkill3 = true;
                     } else if(skill == 3 && unit.skill3Timer == 0) {
                        unit.castSkill3 = true;
                     }

                     if(skill != 0) {
                        Log.d("skill", "skill use:" + unit + " " + entries[slot]);
                        skillTriggered = true;
                     }

                     // This target type is looked up on the caster's own team, taking the first
                     // unit of that type. If none is found the cast is cancelled, but only while
                     // target is still null.
                     if(unit.type == 5 && skill == 3) {
                        int targetType = digitHigh * 10 + digitLow;

                        for(int i = 0; i < units.size(); ++i) {
                           Unit other = (Unit)units.get(i);
                           if(other.type == targetType) {
                              ((RainSpiritHero)unit).target = other;
                              break;
                           }
                        }

                        if(((RainSpiritHero)unit).target == null) {
                           unit.castSkill3 = false;
                        }
                     } else if(unit.type == 17 && skill == 2) {
                        ((RangeSupportHero)unit).targetLane = digitHigh;
                     } else if(unit.type == 16 && (skill == 1 || skill == 3)) {
                        // For these types the two digits are a type code. The first opponent with
                        // that type becomes the target, for example "07" selects the first
                        // opponent of type 7.
                        int targetType = digitLow + digitHigh * 10;

                        for(int i = 0; i < opponents.size(); ++i) {
                           Unit other = (Unit)opponents.get(i);
                           if(other.type == targetType) {
                              ((DhHero)unit).skillTarget = other;
                              break;
                           }
                        }

                        if(unit.skillTarget == null) {
                           if(skill == 1) {
                              unit.castSkill1 = false;
                           }

                           if(skill == 3) {
                              unit.castSkill3 = false;
                           }
                        }
                     } else if(unit.type == 18 && !((HeroUnit)unit).flipped && (skill == 2 || skill == 3)) {
                        // For these types the two digits are an index into the opponent list, for
                        // example "03" selects opponents.get(3). An index past the end clears the
                        // target and cancels the cast.
                        int index = digitHigh * 10 + digitLow;
                        if(opponents.size() <= index) {
                           unit.skillTarget = null;
                        } else {
                           unit.skillTarget = (Unit)opponents.get(index);
                        }

                        if(unit.skillTarget == null) {
                           if(skill == 2) {
                              unit.castSkill2 = false;
                           }

                           if(skill == 3) {
                              unit.castSkill3 = false;
                           }
                        }
                     } else if(unit.type == 22 && skill == 2) {
                        int index = digitHigh * 10 + digitLow;
                        if(opponents.size() <= index) {
                           unit.skillTarget = null;
                        } else {
                           unit.skillTarget = (Unit)opponents.get(index);
                        }

                        Log.d("kkk", "get bd sk2 target2:" + unit.skillTarget + ", " + digitHigh + digitLow);
                        if(unit.skillTarget == null) {
                           unit.castSkill2 = false;
                        }
                     } else if(unit.type == 21 && skill == 1) {
                        ((MagicHero)unit).savedLaneMode = digitLow;
                     } else if(unit.type == 13 && skill == 3) {
                        int index = digitHigh * 10 + digitLow;
                        if(opponents.size() <= index) {
                           ((MeleeTankHero)unit).selectedTarget = null;
                        } else {
                           ((MeleeTankHero)unit).selectedTarget = (Unit)opponents.get(index);
                        }

                        if(((MeleeTankHero)unit).selectedTarget == null) {
                           unit.castSkill3 = false;
                        }
                     } else if(unit.type == 19 && skill == 2) {
                        int index = digitHigh * 10 + digitLow;
                        if(opponents.size() <= index) {
                           unit.skillTarget = null;
                        } else {
                           unit.skillTarget = (Unit)opponents.get(index);
                        }

                        if(unit.skillTarget == null) {
                           unit.castSkill2 = false;
                        }
                     } else if(unit.type == 26 && skill == 1) {
                        // The linked hero is found by type on the caster's own team, as the
                        // encoder sent the linked hero's type.
                        int targetType = digitHigh * 10 + digitLow;

                        for(int i = 0; i < units.size(); ++i) {
                           Unit other = (Unit)units.get(i);
                           if(other.type == targetType) {
                              ((TankSupportHero)unit).linkedHero = other;
                              break;
                           }
                        }

                        if(((TankSupportHero)unit).linkedHero == null) {
                           unit.castSkill1 = false;
                        }
                     } else if(unit.type == 27 && skill == 1) {
                        int index = digitHigh * 10 + digitLow;
                        if(opponents.size() <= index) {
                           ((SkillUnit)unit).target = null;
                        } else {
                           ((SkillUnit)unit).target = (Unit)opponents.get(index);
                        }

                        if(((SkillUnit)unit).target == null) {
                           unit.castSkill1 = false;
                        }
                     } else if(unit.type == 27 && skill == 3) {
                        int index = digitHigh * 10 + digitLow;
                        if(opponents.size() <= index) {
                           ((SkillUnit)unit).target = null;
                        } else {
                           ((SkillUnit)unit).target = (Unit)opponents.get(index);
                        }

                        if(((SkillUnit)unit).target == null) {
                           unit.castSkill3 = false;
                        }
                     } else if(unit.type == 10 && skill == 1) {
                        int index = digitHigh * 10 + digitLow;
                        if(opponents.size() <= index) {
                           unit.lockedTarget = null;
                        } else {
                           unit.lockedTarget = (Unit)opponents.get(index);
                        }

                        if(unit.lockedTarget == null) {
                           unit.castSkill1 = false;
                        }
                     } else if(unit.type == 28 && skill == 3) {
                        int targetType = digitLow + digitHigh * 10;

                        for(int i = 0; i < opponents.size(); ++i) {
                           Unit other = (Unit)opponents.get(i);
                           if(other.type == targetType) {
                              ((SkillBase)unit).skillTarget = other;
                              break;
                           }
                        }

                        if(unit.skillTarget == null && skill == 3) {
                           unit.castSkill3 = false;
                        }
                     } else if(unit.type == 30 && skill == 2) {
                        ((RangeHero)unit).skillVariant = digitHigh * 10 + digitLow;
                     } else if(unit.type == 29 && skill == 1) {
                        int targetType = digitLow + digitHigh * 10;

                        for(int i = 0; i < opponents.size(); ++i) {
                           Unit other = (Unit)opponents.get(i);
                           if(other.type == targetType) {
                              ((ShieldHero)unit).skillTarget = other;
                              break;
                           }
                        }

                        if(unit.skillTarget == null && skill == 1) {
                           unit.castSkill1 = false;
                        }
                     } else if(unit.type == 31 && skill == 3) {
                        int targetType = digitLow + digitHigh * 10;

                        for(int i = 0; i < opponents.size(); ++i) {
                           Unit other = (Unit)opponents.get(i);
                           if(other.type == targetType) {
                              ((MeleeSkill)unit).skillTarget = other;
                              break;
                           }
                        }

                        if(unit.skillTarget == null && skill == 3) {
                           unit.castSkill3 = false;
                        }
                     } else if(unit.type == 32 && skill == 3) {
                        int targetType = digitLow + digitHigh * 10;

                        for(int i = 0; i < opponents.size(); ++i) {
                           Unit other = (Unit)opponents.get(i);
                           if(other.type == targetType) {
                              ((RangedHero)unit).skillTarget = other;
                              break;
                           }
                        }

                        if(unit.skillTarget == null && skill == 3) {
                           unit.castSkill3 = false;
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Team B heroes cast, and their index and type targets are resolved against team A.
    */
   public static void applyRightTargets(String data) {
      applyTargetData(data, GameState.teamB, GameState.teamA);
   }

   /**
    * Team A heroes cast, and their targets are resolved against team B.
    */
   public static void applyLeftTargets(String data) {
      applyTargetData(data, GameState.teamA, GameState.teamB);
   }

   /**
    * Clears the cast flags of team A heroes only. The skill done flags and team B are untouched,
    * unlike resetAllSkillFlags.
    */
   public static void clearSkillFlags() {
      for(int i = 0; i < GameState.teamA.size(); ++i) {
         Unit unit = (Unit)GameState.teamA.get(i);
         if(unit.isHero) {
            unit.castSkill1 = false;
            unit.castSkill2 = false;
            unit.castSkill3 = false;
         }
      }

   }

   /**
    * Sets usingCampaign to false as soon as any lane 0 to 3 has a living, non-orphaned hero on
    * both sides, and to true otherwise. For example, lane 0 with only a left hero and lane 1 with
    * heroes on both sides gives false.
    */
   public static void updateSideFlags() {
      for(int lane = 0; lane < 4; ++lane) {
         Unit left = findLeftUnitInSlot(lane);
         Unit right = findRightUnitInSlot(lane);
         boolean leftAlive;
         if(left != null && !left.orphaned && !left.isDead()) {
            leftAlive = true;
         } else {
            leftAlive = false;
         }

         boolean rightAlive;
         if(right != null && !right.orphaned && !right.isDead()) {
            rightAlive = true;
         } else {
            rightAlive = false;
         }

         if(leftAlive && rightAlive) {
            GameState.usingCampaign = false;
            return;
         }
      }

      GameState.usingCampaign = true;
   }

   /**
    * Clears the cast and done flags of every unit on both teams, heroes and non-heroes alike.
    */
   public static void resetAllSkillFlags() {
      for(int i = 0; i < GameState.teamA.size(); ++i) {
         ((Unit)GameState.teamA.get(i)).castSkill1 = false;
         ((Unit)GameState.teamA.get(i)).skill1Done = false;
         ((Unit)GameState.teamA.get(i)).castSkill2 = false;
         ((Unit)GameState.teamA.get(i)).skill2Done = false;
         ((Unit)GameState.teamA.get(i)).castSkill3 = false;
         ((Unit)GameState.teamA.get(i)).skill3Done = false;
      }

      for(int i = 0; i < GameState.teamB.size(); ++i) {
         ((Unit)GameState.teamB.get(i)).castSkill1 = false;
         ((Unit)GameState.teamB.get(i)).skill1Done = false;
         ((Unit)GameState.teamB.get(i)).castSkill2 = false;
         ((Unit)GameState.teamB.get(i)).skill2Done = false;
         ((Unit)GameState.teamB.get(i)).castSkill3 = false;
         ((Unit)GameState.teamB.get(i)).skill3Done = false;
      }

   }

   /**
    * Builds a fresh unit of the same type through createUnit, so its init runs first, then copies
    * the listed fields over it. The hp and maxHp that init produced are replaced by the source's
    * values. Fields not listed keep their init values, and owner and summoner still point to the
    * same objects as in the source.
    */
   public static Unit copyUnit(Unit source) {
      Unit copy = createUnit(source.type);
      copy.posX = source.posX;
      copy.posY = source.posY;
      copy.lane = source.lane;
      copy.slot = source.slot;
      copy.homeX = source.homeX;
      copy.level = source.level;
      copy.grade = source.grade;
      copy.star = source.star;
      copy.attack = source.attack;
      copy.onTeamA = source.onTeamA;
      copy.aiControlled = source.aiControlled;
      copy.isHero = source.isHero;
      copy.moveSpeed = source.moveSpeed;
      copy.defense = source.defense;
      copy.attackRange = source.attackRange;
      copy.hp = source.hp;
      copy.maxHp = source.maxHp;
      copy.skillLevel = source.skillLevel;
      copy.critical = source.critical;
      copy.skill1Unlocked = source.skill1Unlocked;
      copy.skill2Unlocked = source.skill2Unlocked;
      copy.skill3Unlocked = source.skill3Unlocked;
      copy.skill1Available = source.skill1Available;
      copy.skill2Available = source.skill2Available;
      copy.skill3Available = source.skill3Available;
      copy.owner = source.owner;
      copy.summonTime = source.summonTime;
      copy.summoner = source.summoner;
      return copy;
   }

   /**
    * On stage types 1 and 7, returns the first living unit, hero or not, whose lane equals index.
    * On other stages, returns the index-th living hero in list order. For example, with heroes A
    * (dead), B and C, index 1 returns C.
    */
   public static Unit findUnitBySlot(boolean forTeamA, int index) {
      ArrayList units;
      if(!forTeamA) {
         units = GameState.teamB;
      } else {
         units = GameState.teamA;
      }

      if(GameState.stageType == 1 || GameState.stageType == 7) {
         for(int i = 0; i < units.size(); ++i) {
            Unit unit = (Unit)units.get(i);
            if(!unit.isDead() && index == unit.lane) {
               return unit;
            }
         }
      } else {
         int count = 0;

         for(int i = 0; i < units.size(); ++i) {
            Unit unit = (Unit)units.get(i);
            if(!unit.isDead() && unit.isHero) {
               if(index == count) {
                  return unit;
               }

               ++count;
            }
         }
      }

      return null;
   }

   /**
    * Loads the unit's image into the view through TextureLoader.
    */
   public static void bindUnitView(ImageView view, Context context, Unit unit) {
      TextureLoader.setItemImage(context, unit, view);
   }

   /**
    * With no list given, it searches team B for forTeamA and team A otherwise. Only the first
    * eligible type-25 hero that is casting takes the target: it starts casting when skill 1 is
    * unlocked and its timer is 0. That hero then stores the tick count, records the target once
    * and becomes the side's taunter. Returns false when no such hero is casting.
    */
   public static boolean assignTauntTarget(boolean forTeamA, int ticks, Unit target, java.util.List units) {
      if(units == null) {
         units = GameState.teamB;
         if(!forTeamA) {
            units = GameState.teamA;
         }
      }

      for(int i = 0; i < units.size(); ++i) {
         Unit unit = (Unit)units.get(i);
         if(unit.type == 25 && unit.state != 10 && !unit.isDead() && unit.state != 8 && unit.state != 9) {
            SupportTankHero taunter = (SupportTankHero)unit;
            if(!taunter.casting && unit.skill1Timer == 0 && unit.skill1Unlocked) {
               taunter.casting = true;
            }

            if(taunter.casting) {
               // castTime is overwritten on every call. Each target is tracked only once.
               taunter.castTime = ticks;
               if(!taunter.cameraHeros.contains(target)) {
                  taunter.cameraHeros.add(target);
               }

               if(!forTeamA) {
                  leftTaunter = taunter;
               } else {
                  rightTaunter = taunter;
               }

               return true;
            }
         }
      }

      return false;
   }

   /**
    * With left true it checks leftTaunter, otherwise rightTaunter. It returns true only when that
    * taunter exists and has recorded the unit, and false when no taunter is set.
    */
   public static boolean isTauntedBy(boolean left, Unit unit) {
      boolean result = false;
      SupportTankHero taunter;
      if(left) {
         taunter = leftTaunter;
      } else {
         taunter = rightTaunter;
      }

      if(taunter != null) {
         if(taunter.cameraHeros.contains(unit)) {
            result = true;
         }
      }

      return result;
   }

   // Names some heroes use for the lookups above.
   public static Unit getPlayerLaneUnit(int lane) {
      return findLeftUnitInSlot(lane);
   }

   public static Unit getPlayerUnit(int lane) {
      return findLeftUnitInSlot(lane);
   }

   public static Unit getEnemyLaneUnit(int lane) {
      return findRightUnitInSlot(lane);
   }

   public static Unit getEnemyUnit(int lane) {
      return findRightUnitInSlot(lane);
   }

   /**
    * Same lookup as getBottomOfUnit, returning 0 when no unit's posY equals y exactly.
    */
   public static float groundYAt(float y) {
      return getBottomOfUnit(y);
   }
}
