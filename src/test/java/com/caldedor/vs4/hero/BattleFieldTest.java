package com.caldedor.vs4.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleFieldTest {

    @Before
    public void setUp() {
        // the units take their names from the running screen
        Robolectric.buildActivity(MainActivity.class).setup();
        GameState.teamA.clear();
        GameState.teamB.clear();
        GameState.reserveHeroes.clear();
        GameState.localIsHost = true;
        GameState.speedLevel = 1;
        GameState.stageType = 9;
        GameState.setGoldRaw(0);
        BattleField.reset();
        // the sizes GameRenderer's layout gives a 1920 x 1080 screen
        GameRenderer.heroWidth = 233;
        GameRenderer.heroSpacing = 12;
        GameRenderer.leftX = 116;
        GameRenderer.rightX = 1804;
        // a paused screen of an earlier test leaves the frames skipping updates
        GameRenderer.skipUpdates = false;
    }

    @After
    public void tearDown() {
        GameActivity.activeInstance = null;
    }

    /** As the spawners place a unit: its team's end of the lane, facing the other team. */
    static Unit place(int type, boolean teamA) {
        Unit unit = BattleField.createUnit(type);
        unit.onTeamA = teamA;
        unit.facingRight = teamA;
        unit.posX = teamA ? GameRenderer.leftX : GameRenderer.rightX;
        unit.homeX = unit.posX;
        unit.isHero = true;
        (teamA ? GameState.teamA : GameState.teamB).add(unit);
        return unit;
    }

    static int turnsUntil(int limit, java.util.function.BooleanSupplier done) {
        int turn = 0;
        while (turn < limit && !done.getAsBoolean()) {
            BattleField.runTurn(false);
            turn++;
        }
        return turn;
    }

    @Test
    public void soldiersWalkMeetAndTheStrongerSideWins() {
        Unit left = place(200, true);
        Unit right = place(200, false);
        right.hp = 200;

        turnsUntil(3000, () -> left.state == 3);
        assertEquals(3, right.state);
        // each hit lands on the swing's hitFrame: attack 60 less 10 % defence
        turnsUntil(100, () -> left.hp < 750);
        assertEquals(750 - 54, left.hp, 0.01f);
        assertEquals(200 - 54, right.hp, 0.01f);

        turnsUntil(300, right::isDead);
        assertEquals(5, right.state);
        assertNull(left.attackTarget);
        assertEquals(750 - 3 * 54, left.hp, 0.01f);
        // the local player's side killed it
        assertEquals(right.killReward, GameState.getGold());
        // with no opponent left in its lane the winner is done where it stands
        float x = left.posX;
        turnsUntil(100, () -> left.state == 4);
        assertEquals(4, left.state);
        assertEquals(x, left.posX, 0.01f);
    }

    @Test
    public void aHastedUnitSwingsFasterAPassedOneTurnsBackAndASummonStandsOnItsLane() {
        Unit left = place(200, true);
        Unit right = place(200, false);
        left.hp = right.hp = 3000;
        // Zhang Fei's roar (status 3) shortens the swing to two thirds, and walking stays as fast
        StatusEffect.apply(right, 3, 0, 9999);
        assertEquals(1f, right.getSpeedScale(), 0.001f);
        turnsUntil(3000, () -> left.state == 3 && right.state == 3);
        turnsUntil(600, () -> false);
        assertEquals(1.5f, (3000 - left.hp) / (3000 - right.hp), 0.2f);

        // a soldier that got past its opponent turns back to it
        right.posX = 1000;
        left.posX = 1300;
        left.state = right.state = 1;
        turnsUntil(300, () -> left.state == 3 && right.state == 3);
        assertTrue(!left.facingRight && right.facingRight);

        // a summon placed by its lane alone stands on that lane's line
        right.posY = 400;
        right.lane = 1;
        Unit summon = BattleField.createUnit(221);
        summon.lane = 1;
        summon.preFrame();
        assertEquals(400, summon.posY, 0.01f);
    }

    @Test
    public void aSummonStandsInTheLaneOfTheUnitItWasSummonedFor() {
        GameActivity.activeInstance = Robolectric.buildActivity(GameActivity.class).get();
        Unit foe = place(200, false);
        Unit ally = place(200, true);
        foe.hp = ally.hp = 90000;
        foe.lane = foe.slot = ally.lane = ally.slot = 1;
        // lane 1's height, as the battle's layout gives it (lane 0's units stand at 0)
        foe.posY = ally.posY = 400;
        // the Potion Master's Ghoul and the Nether Guard's summon go for the enemy picked, the Grey
        // Paladin's Swordsman for the ally linked
        SkillUnit master = (SkillUnit) place(27, true);
        master.target = foe;
        master.castSkill3 = true;
        MeleeTankHero guard = (MeleeTankHero) place(13, true);
        guard.selectedTarget = foe;
        guard.castSkill3 = true;
        TankSupportHero paladin = (TankSupportHero) place(26, true);
        paladin.linkedHero = ally;
        paladin.castSkill1 = true;
        turnsUntil(200, () -> GameState.reserveHeroes.size() == 3);
        BattleField.drawFrame(new float[16], new SpriteRenderer());
        for (int type : new int[]{504, 226, 503}) {
            Unit summon = GameState.teamA.stream().filter(u -> u.type == type).findFirst().get();
            assertEquals(1, summon.lane);
            assertEquals(ally.posY, summon.posY, 0.01f);
        }
        // the Ghoul sets out from its side's end of the lane
        assertEquals(GameRenderer.leftX, GameState.teamA.stream().filter(u -> u.type == 504).findFirst().get().posX, 0.01f);
    }

    @Test
    public void aHitFromBehindCountsOneAndAHalfTimes() {
        Unit left = place(200, true);
        Unit right = place(200, false);
        left.attackTarget = right;
        // face to face: attack 60 less 10 % defence
        left.dealDamage(false, 0, 0, 60, 0, 0, left, 0);
        assertEquals(750 - 54, right.hp, 0.01f);
        // turned away from the attacker: 1.5 times
        right.facingRight = true;
        left.dealDamage(false, 0, 0, 60, 0, 0, left, 0);
        assertEquals(750 - 54 - 81, right.hp, 0.01f);
    }

    @Test
    public void theComputersThirdSkillsWaitForAHeroAtTheirSlot() {
        // the Potion Master and the Nether Guard aim their third skill at team A's hero at their slot
        GameActivity.activeInstance = Robolectric.buildActivity(GameActivity.class).get();
        for (int type : new int[]{27, 13}) {
            setUp();
            Unit soldier = place(200, true);
            soldier.hp = 9000;
            Unit caster = place(type, false);
            caster.slot = 1;
            caster.skill3Unlocked = true;
            turnsUntil(3000, () -> caster.state == 3);
            turnsUntil(600, () -> false);
            assertEquals(3, caster.state);
            assertTrue(soldier.hp < 9000);
        }
    }

    @Test
    public void theComputersNetherGuardUsesItsFirstSkillOnTheFoeItFights() {
        GameActivity.activeInstance = Robolectric.buildActivity(GameActivity.class).get();
        Unit soldier = place(200, true);
        soldier.hp = 9000;
        Unit guard = place(13, false);
        guard.skill1Unlocked = true;
        turnsUntil(3000, () -> guard.state == 7);
        assertEquals(7, guard.state);
    }

    @Test
    public void theComputersRoboBowmanRecordsTheArrowKindItsReplayReadsBack() {
        GameState.stageType = 5;
        RangeHero bowman = (RangeHero) place(30, false);
        bowman.state = 1;
        bowman.skill2Unlocked = true;
        // the computer queues its second skill as the player's button does, with an arrow kind
        bowman.isAttacking();
        assertTrue(bowman.castSkill2);
        String record = BattleField.encodeSkillState(false);
        int kind = bowman.skillVariant;
        assertTrue(kind >= 9 && kind <= 12);

        bowman.castSkill2 = false;
        bowman.skillVariant = -1;
        BattleField.applyRightTargets(record);
        assertTrue(bowman.castSkill2);
        assertEquals(kind, bowman.skillVariant);
    }

    @Test
    public void theComputerCastsTheSkillItRolledForItsDurationAndItHitsHarder() {
        Unit soldier = place(200, true);
        // sturdier than its template, so that it outlives the skill
        soldier.hp = 3000;
        // team B is the computer's side in stage type 9; with only skill 1 to have, the roll gives it
        Unit knight = place(9, false);
        knight.skill2Available = knight.skill3Available = false;
        turnsUntil(3000, () -> knight.state == 3);
        // no skill is cast before one is unlocked
        assertEquals(130, turnsUntil(130, () -> knight.state >= 7));
        BattleField.rollSkillFlags(knight);
        assertTrue(knight.skill1Unlocked);
        // the computer queues it at the start of a swing and starts it on the next turn, mid-swing
        turnsUntil(130, () -> knight.state == 7);
        assertEquals(7, knight.state);
        float before = soldier.hp;
        // skill 1 strikes 120 ticks in for 2.5 times attack, then the knight is idle again
        turnsUntil(200, () -> knight.state != 7);
        assertEquals(6, knight.state);
        assertEquals(before - 200 * 2.5f * 0.9f, soldier.hp, 0.01f);
        assertTrue(knight.skill1Timer > 0);
        // the timer runs out before the skill can start again
        BattleField.runTurn(false);
        assertTrue(knight.state != 7);
    }

    @Test
    public void theSkullSummonerCallsOneSoldierPerHeroThenWaitsOutItsCooldown() {
        place(200, true);
        Unit summoner = place(237, false);
        int reserve = GameState.reserveHeroes.size();
        // the summons come 120 ticks into its cast, one beside each hero
        turnsUntil(300, () -> false);
        assertEquals(reserve + 1, GameState.reserveHeroes.size());
        assertEquals(221, GameState.reserveHeroes.get(reserve).type);
        assertTrue(summoner.state != 7);
        // and the next cast waits for the 360-tick timer
        turnsUntil(100, () -> summoner.state == 7);
        assertEquals(7, summoner.state);
        assertEquals(reserve + 1, GameState.reserveHeroes.size());
    }

    @Test
    public void bdsSecondSkillCopiesTheUnitThePlayerPicked() {
        GameActivity.activeInstance = Robolectric.buildActivity(GameActivity.class).get();
        Unit bd = place(22, true);
        Unit foe = place(200, false);
        int reserve = GameState.reserveHeroes.size();
        // what the touch after the skill button hands over
        bd.skillTarget = foe;
        bd.castSkill2 = true;
        turnsUntil(10, () -> bd.state == 8);
        assertEquals(reserve + 1, GameState.reserveHeroes.size());
        Unit copy = GameState.reserveHeroes.get(reserve);
        assertEquals(foe.label, copy.label);
        assertTrue(copy.onTeamA);
        turnsUntil(100, () -> bd.state != 8);
        assertEquals(6, bd.state);
        assertNull(bd.skillTarget);
    }

    @Test
    public void theDarkHuntersSkillStrikesTheEnemyPickedOnItsMarkerDuringASwing() {
        Unit hunter = place(16, true);
        Unit fought = place(200, false);
        Unit picked = place(200, false);
        hunter.posY = fought.posY = 600;
        picked.posY = 300;
        picked.lane = 1;
        hunter.skill1Unlocked = hunter.skill1Active = true;
        // in the middle of a swing at the soldier in its lane
        turnsUntil(3000, () -> hunter.state == 3 && hunter.stateTime == 10);
        // the skill button offers a marker for each of the two enemies, at its lane's height
        hunter.pickedSlot0 = true;
        BattleField.runTurn(false);
        MarkerManager markers = MarkerManager.getInstance();
        markers.draw(new float[16], new SpriteRenderer());
        // the touch on the marker of the one it isn't fighting
        float x = 40 * Screen.scaleFactor * Screen.viewWidth / Screen.screenWidth;
        float y = (GameRenderer.screenHeight - picked.posY - GameRenderer.heroWidth / 2) * Screen.viewHeight / Screen.screenHeight;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            markers.onTouch(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // the skill starts at once, mid-swing, and strikes it for twice the magic attack of 200,
        // less the soldier's 10 % defence
        float before = picked.hp;
        turnsUntil(300, () -> picked.hp < before);
        assertEquals(before - 400 * 0.9f, picked.hp, 0.01f);
    }

    @Test
    public void theComputersSupportTankCastsItsShockwaveOnTheSoldierItFights() {
        GameActivity.activeInstance = Robolectric.buildActivity(GameActivity.class).get();
        Unit soldier = place(200, true);
        soldier.hp = 3000;
        Unit tank = place(25, false);
        turnsUntil(3000, () -> tank.state == 3);
        // the computer's side casts what it has unlocked
        tank.skill2Unlocked = true;
        turnsUntil(300, () -> tank.state == 8);
        assertEquals(8, tank.state);
        float before = soldier.hp;
        // the hit lands 60 ticks in, twice the tank's attack of 270 less 10 % defence
        turnsUntil(61, () -> soldier.hp < before);
        assertEquals(before - 540 * 0.9f, soldier.hp, 0.01f);
    }

    @Test
    public void aPressedSkillButtonGoesThroughTheHerosOwnSkillHook() {
        // Guan Yu's second skill is a buff his useSkill applies at once, with no skill state
        GameActivity.activeInstance = Robolectric.buildActivity(GameActivity.class).get();
        Unit guanyu = place(1, true);
        guanyu.skill2Unlocked = guanyu.skill2Active = true;
        guanyu.pickedSlot1 = true;
        guanyu.update(false);
        // set to its 480 ticks, the same turn counts the first one
        assertEquals(479, guanyu.skill2Timer);
        assertTrue(!guanyu.castSkill2 && guanyu.state != 8);
    }

    @Test
    public void skillsThatKeepTheirOwnTimeEnd() {
        GameActivity.activeInstance = Robolectric.buildActivity(GameActivity.class).get();
        place(200, false).hp = 100000;
        // the Goodman's leap counts its own 60 ticks
        GoodmanHero goodman = (GoodmanHero) place(4, true);
        goodman.skillTicks = 1;
        goodman.onSkillActivated(2);
        assertEquals(9, goodman.state);
        assertEquals(60, turnsUntil(100, () -> goodman.state != 9));
        // the Taekwon hops within its 120-tick first skill
        Unit taekwon = place(8, true);
        taekwon.castSkill1 = true;
        turnsUntil(10, () -> taekwon.state == 7);
        turnsUntil(150, () -> taekwon.state != 7);
        assertTrue(taekwon.skill1Timer == 0 && taekwon.state != 8);
    }

    @Test
    public void theKnightKeeperGuardsItsSideFromASkillForTheTicksAsked() {
        GameActivity.activeInstance = Robolectric.buildActivity(GameActivity.class).get();
        Unit keeper = place(25, true);
        keeper.skill1Unlocked = true;
        Unit spirit = place(5, false);
        // the keeper is done in its own lane
        spirit.lane = 1;
        keeper.state = 4;
        // what the Rain Spirit's storm asks of the other side on each tick
        assertTrue(BattleField.assignTauntTarget(false, 30, spirit, null));
        assertTrue(BattleField.isTauntedBy(true, spirit));
        turnsUntil(5, () -> keeper.state == 7);
        assertEquals(7, keeper.state);
        assertEquals(30, turnsUntil(100, () -> keeper.state != 7));
        assertTrue(!BattleField.isTauntedBy(true, spirit));
        // then its first skill cools down
        assertTrue(!BattleField.assignTauntTarget(false, 30, spirit, null));
    }

    @Test
    public void aHitThatCutsThePotionMastersChargeLetsDamageInAndTheNinjasCloneRunsOut() {
        // the Potion Master's charge (its second skill) takes hits without damage while it lasts
        Unit master = place(27, true);
        master.castSkill2 = true;
        turnsUntil(5, () -> master.state == 8);
        master.takeDamage(100, 0, 0, null, 0, 0);
        assertEquals(2100, master.hp, 0.01f);
        // a hit reaction cuts it short, and damage counts again: 100 less 15 % defence
        master.applyStatus(60, 1, 1f);
        master.takeDamage(100, 0, 0, null, 0, 0);
        assertEquals(2100 - 85, master.hp, 0.01f);
        // the Ninja's clone (505) lasts its 600 turns
        Unit clone = BattleField.createUnit(505);
        GameState.teamB.add(clone);
        assertEquals(601, turnsUntil(700, clone::isDead));
    }
}
