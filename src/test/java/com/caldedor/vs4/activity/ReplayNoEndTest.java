/*
 * Covers the battle log's replay and the no-end mode under Robolectric. The first test builds a
 * stage-5 battle by hand, records skill use and saves a replay under the server's result time.
 * LogActivity then finds that replay by the same moment in the device's zone and replays it frame
 * by frame until the result pop-up shows. The second test shows the file-not-found toast for a
 * time that has no file. The last two check the no-end mode's hourly wait, its 200-gem price to
 * skip the wait or continue, and its result score.
 */
package com.caldedor.vs4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.settings.GameSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReplayNoEndTest {

    Context context = RuntimeEnvironment.getApplication();
    MainActivity main;

    @Before
    public void start() {
        // past the tutorial, so the vs-computer modes are open
        GameSettings.setStarCount(0, 0, 1, context);
        GameSettings.setNickname("kim", context);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aSavedOnlineBattleReplaysFromTheLog() throws Exception {
        // an online battle (the one against a stand-in opponent), four heroes a side, a round fought
        GameState.stageType = 5;
        GameState.resetState();
        GameState.setUserId("kim");
        // Hero ids 0 to 3 go to teamA and 4 to 7 go to teamB; each unit is created from its id and
        // passed through GameState.asHero before updateTeams.
        for (int i = 0; i < 8; i++) {
            Unit u = GameState.asHero(BattleField.createUnit(GameState.heroIds[i]));
            (i < 4 ? GameState.teamA : GameState.teamB).add(u);
        }
        GameState.updateTeams();
        // the search for an opponent opened the socket
        SocketClient.openSocket();
        // Sets up GameActivity against the prepared teams before a skill use is recorded.
        Robolectric.buildActivity(GameActivity.class).setup();
        GameState.recordSkillUse();
        // The skill string is kept so it can be compared with the one the replay loads.
        String skills = GameState.buildSkillString("kim");
        // the server's time of the result names the file
        GameState.saveReplay(main, "2026-03-04T05:06:07.000Z");

        LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
        // the log shows the game's time in the device's zone, a few seconds off the file's name
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        server.setTimeZone(TimeZone.getTimeZone("GMT"));
        log.selectedId = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(server.parse("2026-03-04T05:06:10.000Z"));
        log.findViewById(R.id.replay).performClick();

        Intent started = shadowOf(log).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // The replay switches the stage type to 8, while the teams and the skill string come back
        // as they were saved.
        assertEquals(8, GameState.stageType);
        assertEquals(types(0, 4), types(GameState.teamA));
        assertEquals(types(4, 8), types(GameState.teamB));
        assertEquals(skills, GameState.skillUsage);
        // The started intent builds a new GameActivity, so the replay screen is made from what the
        // log sent.
        GameActivity replay = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, replay.findViewById(R.id.replay_lay).getVisibility());
        // the loaded heroes fight it out again, at the fastest speed but one
        GameRenderer renderer = replay.gameView.getRenderer();
        // The renderer is driven directly with null GL arguments: the surface is created and sized
        // to 800 by 480 before any frame is drawn.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 800, 480);
        replay.findViewById(R.id.replay_spd).performClick();
        // Up to 3000 frames, each followed by 25 ms of looper time (about 75 s of game time),
        // until the result pop-up shows.
        for (int frame = 0; frame < 3000 && replay.resultPop.getVisibility() != View.VISIBLE; frame++) {
            renderer.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertEquals(View.VISIBLE, replay.resultPop.getVisibility());
    }

    @Test
    public void aGameWithoutAFileSaysSo() {
        LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
        // No replay is saved for this time, so the tap starts nothing and shows the file-not-found
        // toast.
        log.selectedId = "2001-01-01 00:00:00";
        log.findViewById(R.id.replay).performClick();
        assertNull(shadowOf(log).getNextStartedActivity());
        assertEquals(log.getString(R.string.sys_msg_filenotfound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noEndWaitsAnHourBetweenRunsOrCosts200() {
        // a new install may start its first run half an hour on
        main.findViewById(R.id.select_pop1_4).performClick();
        main.findViewById(R.id.desc_pop_ok).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.confirm_pop).getVisibility());
        // The space after 29 keeps a number such as 290 from matching.
        assertTrue(((TextView) main.findViewById(R.id.confirm_desc)).getText().toString().contains("29 "));
        assertNull(shadowOf(main).getNextStartedActivity());
        // paying needs 200 gems
        GameSettings.registered = GameSettings.networkReady = true;
        GameSettings.setMoney(199, context);
        main.findViewById(R.id.confirm_yes).performClick();
        assertEquals(main.getString(R.string.sys_msg_need_more_bosuk), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // the last run began over an hour ago
        GameSettings.setInfiniteTime(context, System.currentTimeMillis() - 3600001L);
        // With the wait over, ok starts GameActivity directly in stage type 10 with an enemy team
        // filled in.
        main.findViewById(R.id.desc_pop_ok).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, GameState.stageType);
        assertTrue(GameState.teamB.size() > 0);

        // the run just started begins a new hour
        main.findViewById(R.id.desc_pop_ok).performClick();
        // Right after that start the wait is back to nearly a full hour, shown as 59.
        assertTrue(((TextView) main.findViewById(R.id.confirm_desc)).getText().toString().contains("59 "));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void noEndScoresWavesAndHeroesLessContinues() {
        // startGame queues an intent, which builds the game activity on the next line.
        main.startGame();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the hero fell in wave 5; two heroes fought, one continue was bought
        GameState.turnIndex = 5;
        GameState.recordHeroWin(1);
        GameState.recordHeroWin(2);
        game.continueCount = 1;
        // A zero delay and then 3 s of looper time let the continue offer appear.
        game.showResultWithDelay(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, game.findViewById(R.id.continue_pop).getVisibility());
        // another continue costs 200 gems
        GameSettings.hasAccount = GameSettings.isLoggedIn = true;
        GameSettings.setMoney(100, context);
        game.findViewById(R.id.continue_yes).performClick();
        assertEquals(game.getString(R.string.sys_msg_need_more_bosuk), ShadowToast.getTextOfLatestToast());

        // The refused payment leaves the no-end result showing, titled with the last wave.
        assertEquals(View.VISIBLE, game.findViewById(R.id.noend_result_pop).getVisibility());
        assertEquals(game.getString(R.string.noend_lastwave) + " 5",
                ((TextView) game.findViewById(R.id.noend_result_title)).getText().toString());
        String desc = ((TextView) game.findViewById(R.id.noend_result_desc)).getText().toString();
        // 5 * 100 + 2 * 200 - 1 * 200
        assertTrue(desc, desc.endsWith(": 700"));
    }

    /**
     * Returns heroIds[from] up to heroIds[to - 1] in order, so types(0, 4) gives the first four
     * ids.
     */
    static List<Integer> types(int from, int to) {
        List<Integer> ids = new ArrayList<>();
        for (int i = from; i < to; i++) ids.add(GameState.heroIds[i]);
        return ids;
    }

    /**
     * Returns each unit's type in team order, so the comparisons above also check order.
     */
    static List<Integer> types(List<Unit> team) {
        List<Integer> ids = new ArrayList<>();
        for (Unit u : team) ids.add(u.type);
        return ids;
    }
}
