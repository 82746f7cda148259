package com.caldedor.vs4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.GameSurfaceView;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.spawn.UnitDispatch;
import com.caldedor.vs4.stubs.SocketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HeroSelectTest {

    // a new player owns the first eight of GameState.heroIds (2 and 1 among them), not 10 or 20
    static final int OWNED = 2, NOT_OWNED = 10, NOT_OWNED2 = 20;

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** An online match's record of both players, and the socket to the server stand-in. */
    static void connectToOpponent() {
        GameState.roomJoined = false;
        GameState.recordString = "p1,me|1|x|t,1:p2,opp|1|10-0-0|key,1,1";
        SocketServer.start();
        SocketClient.socket = null;
        SocketClient.openSocket();
    }

    /** Opens the pick screen from the main menu: practice, or vs computer's first choice. */
    static HeroSelectActivity open(boolean practice) {
        GameSettings.setStarCount(0, 0, 1, RuntimeEnvironment.getApplication());
        GameSettings.setNickname("tester", RuntimeEnvironment.getApplication());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (practice) {
            menu.findViewById(R.id.vs1_bt).performClick();
        } else {
            menu.findViewById(R.id.mainmenu_vscomputer).performClick();
            menu.findViewById(R.id.select_pop1_1).performClick();
        }
        Intent pick = shadowOf(menu).getNextStartedActivity();
        HeroSelectActivity a = Robolectric.buildActivity(HeroSelectActivity.class, pick).setup().get();
        // after the first tick it is the player's turn: the computer picks at once
        idle(1500);
        return a;
    }

    /** Opens the hero's popup as a tap in the hero list does; true if its select button is on. */
    static boolean canPick(HeroSelectActivity a, int heroId) {
        a.showHero(BattleField.createUnit(heroId), true);
        return a.findViewById(R.id.popup_select).isEnabled();
    }

    /** The first of two heroes that the computer has not taken (it may have picked one). */
    static int untaken(int heroId, int other) {
        for (Unit u : GameState.teamB) if (u.type == heroId) return other;
        return heroId;
    }

    static boolean slotShown(HeroSelectActivity a, int id) {
        return ((View) a.findViewById(id).getParent()).getVisibility() == View.VISIBLE;
    }

    /** Waits through the versus animation for the battle to be started. */
    static Intent battle(HeroSelectActivity a) {
        for (int i = 0; i < 400 && shadowOf(a).peekNextStartedActivity() == null; i++) idle(500);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void practicePicksAnyHeroForEachSideInOneSlotThenStartsTheBattle() {
        HeroSelectActivity a = open(true);
        assertEquals(4, GameState.stageType);
        assertFalse(slotShown(a, R.id.your_hero2));
        assertFalse(slotShown(a, R.id.enemy_hero2));

        assertTrue(canPick(a, NOT_OWNED));
        a.findViewById(R.id.popup_select).performClick();
        idle(1000);
        // the second pick is the computer's hero
        assertTrue(canPick(a, NOT_OWNED2));
        a.findViewById(R.id.popup_select).performClick();

        battle(a);
        assertEquals(1, GameState.teamA.size());
        assertEquals(NOT_OWNED, GameState.teamA.get(0).type);
        assertEquals(1, GameState.teamB.size());
        assertEquals(NOT_OWNED2, GameState.teamB.get(0).type);
    }

    @Test
    public void vsComputerOffersOwnedHeroesOnlyAndPicksOneWhenTheTurnRunsOut() {
        HeroSelectActivity a = open(false);
        assertEquals(9, GameState.stageType);
        assertTrue(slotShown(a, R.id.your_hero4));
        assertTrue(slotShown(a, R.id.enemy_hero4));
        assertFalse(canPick(a, untaken(NOT_OWNED, NOT_OWNED2)));
        assertTrue(canPick(a, untaken(OWNED, 1)));
        a.findViewById(R.id.popup_close).performClick();

        // no pick: the turn's 15 seconds run out on the screen, then a hero is taken
        TextView seconds = a.findViewById(R.id.seconds);
        for (int i = 0; i < 20 && !seconds.getText().toString().equals("1"); i++) idle(1000);
        assertEquals(0, GameState.teamA.size());
        idle(2500);
        assertEquals(1, GameState.teamA.size());

        // every later turn runs out too, the computer picking at once on its own
        battle(a);
        assertEquals(4, GameState.teamA.size());
        assertEquals(4, GameState.teamB.size());
        for (Unit u : GameState.teamA) assertTrue(GameSettings.isHeroOwned(u.type, a));
    }

    @Test
    public void campaignPickShowsTheStageAndAPreviewOfItsEnemies() {
        GameState.chapter = 0;
        GameState.stageIndex = 1;
        StoryActivity2 story = Robolectric.buildActivity(StoryActivity2.class).setup().get();
        story.findViewById(R.id.skip_bt).performClick();
        Intent pick = shadowOf(story).getNextStartedActivity();
        CampaignHeroSelectActivity a = Robolectric.buildActivity(CampaignHeroSelectActivity.class, pick).setup().get();
        assertEquals(a.getString(UnitDispatch.getSubtype(0, 1)), ((TextView) a.findViewById(R.id.title)).getText().toString());
        ViewGroup preview = a.findViewById(R.id.see_enemy_lay);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertTrue(preview.getChildAt(preview.getChildCount() - 1) instanceof GameSurfaceView);
        a.findViewById(R.id.see_enemy_close).performClick();
        assertEquals(View.GONE, preview.getVisibility());
    }
    @Test
    public void onlineBidsShowOnBothSidesAndEqualBidsSetTheStake() {
        Context c = RuntimeEnvironment.getApplication();
        GameSettings.setStatistics("10-0-0-0-0", c);
        GameSettings.setMoney(500, c);
        // betting needs both grades at 3 or better and ten wins on both sides
        GameState.maxTeamSize = 1;
        connectToOpponent();
        try {
            HeroSelectActivityOnline a = Robolectric.buildActivity(HeroSelectActivityOnline.class).setup().get();
            // the socket's "hero" replies: own list first
            new CallbackDispatcher().call("50|100");
            idle(100);
            assertEquals("50", ((TextView) a.findViewById(R.id.money_you)).getText().toString());
            assertEquals("100", ((TextView) a.findViewById(R.id.money_enemy)).getText().toString());
            assertFalse(a.moneyPhaseDone);
            new CallbackDispatcher().call("100|100");
            idle(100);
            assertTrue(a.moneyPhaseDone);
            assertEquals(100, GameState.roundCount);
        } finally {
            SocketClient.closeSocket();
            SocketServer.stop();
            GameState.maxTeamSize = 5;
            GameState.roundCount = 0;
        }
    }

    @Test
    public void leavingTheOnlinePickInTheOpponentsTurnLeavesNoDisconnectBehind() {
        Robolectric.buildActivity(MainActivity.class).setup();
        connectToOpponent();
        try {
            ActivityController<HeroSelectActivityOnline> pick = Robolectric.buildActivity(HeroSelectActivityOnline.class).setup();
            pick.get().beginEnemyTurn();
            pick.pause().stop().destroy();
            // the opponent's 30 seconds would save the game as the opponent's loss
            idle(31000);
            assertFalse(ShadowToast.showedToast(pick.get().getString(R.string.sys_msg_opp_disconnect)));
        } finally {
            SocketClient.closeSocket();
            SocketServer.stop();
        }
    }
}
