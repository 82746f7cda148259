package com.caldedor.vs4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.settings.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity start(boolean tutorialDone, String nickname) {
        if (tutorialDone) GameSettings.setStarCount(0, 0, 1, RuntimeEnvironment.getApplication());
        GameSettings.setNickname(nickname, RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String started(MainActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static int shown(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void menuButtonsLeadToTheirScreens() {
        MainActivity a = start(true, "tester");
        assertEquals(View.VISIBLE, shown(a, R.id.mainmenu));
        assertEquals(View.VISIBLE, shown(a, R.id.heart_lay));
        a.findViewById(R.id.setting_bt).performClick();
        assertEquals(InfoActivity.class.getName(), started(a));
        a.findViewById(R.id.buy_bt).performClick();
        assertEquals(Buy2Activity.class.getName(), started(a));
        a.findViewById(R.id.rank_bt).performClick();
        assertEquals(RankActivity.class.getName(), started(a));
        a.findViewById(R.id.log_bt).performClick();
        assertEquals(LogActivity.class.getName(), started(a));
        a.findViewById(R.id.vs1_bt).performClick();
        assertEquals(HeroSelectActivity.class.getName(), started(a));
        assertEquals(4, GameState.stageType);
    }

    @Test
    public void modePopupStartsABattleAgainstTheComputer() {
        MainActivity a = start(true, "tester");
        a.findViewById(R.id.mainmenu_vscomputer).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.select_pop1));
        a.findViewById(R.id.select_pop1_2).performClick();
        assertEquals(View.GONE, shown(a, R.id.select_pop1));
        assertEquals(HeroSelectActivity.class.getName(), started(a));
        assertEquals(9, GameState.stageType);
        assertTrue(GameState.autoPlay);
    }

    @Test
    public void popupsOpenAndClose() {
        MainActivity a = start(true, "tester");
        a.findViewById(R.id.view_hero_bt).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.select_pop2));
        a.findViewById(R.id.popup_close2).performClick();
        assertEquals(View.GONE, shown(a, R.id.select_pop2));
        a.findViewById(R.id.view_item_bt).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.military_pop));
        a.findViewById(R.id.popup_close3).performClick();
        assertEquals(View.GONE, shown(a, R.id.military_pop));
        a.findViewById(R.id.today_quest_bt).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.today_quest_pop));
        a.findViewById(R.id.today_quest_close).performClick();
        assertEquals(View.GONE, shown(a, R.id.today_quest_pop));
        a.findViewById(R.id.news_bt).performClick();
        assertTrue(shadowOf((WebView) a.findViewById(R.id.news_webview)).getLastLoadedUrl().startsWith(Screen.baseUrl));
        a.findViewById(R.id.news_pop_close).performClick();
        assertEquals(View.GONE, shown(a, R.id.news_pop));
        // friend room: join asks for the room number
        a.findViewById(R.id.mainmenu_pvpfriend).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.friend_popup_lay));
        a.findViewById(R.id.friend_popup_join_room).performClick();
        assertEquals(View.GONE, shown(a, R.id.friend_popup_lay));
        assertEquals(View.VISIBLE, shown(a, R.id.pop_input_room_number));
    }

    @Test
    public void heroCardShowsDetailsAndLeadsToTheGallery() {
        MainActivity a = start(true, "tester");
        a.findViewById(R.id.view_hero_bt).performClick();
        ListView list = (ListView) a.findViewById(R.id.hero_list_view);
        list.getAdapter().getView(0, null, list).findViewById(R.id.hero1).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.hero_popup_lay));
        a.findViewById(R.id.popup_more).performClick();
        View detail = a.findViewById(R.id.hero_popup_lay2);
        assertEquals(View.VISIBLE, detail.getVisibility());
        detail.findViewById(R.id.popup_close_bt).performClick();
        assertEquals(View.GONE, detail.getVisibility());
        a.findViewById(R.id.popup_select).performClick();
        assertEquals(View.GONE, shown(a, R.id.hero_popup_lay));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(GalleryActivity.class.getName(), started(a));
        assertEquals(3, GameState.stageType);
    }

    @Test
    public void firstStartAsksForANicknameAndPointsAtTheTutorial() {
        MainActivity a = start(false, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, shown(a, R.id.pop_input_name));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, shown(a, R.id.pop_input_name));
        // the modes wait for the tutorial: a hint instead of the popup
        a.findViewById(R.id.mainmenu_vscomputer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, shown(a, R.id.select_pop1));
        assertEquals(View.VISIBLE, shown(a, R.id.indicator));
        assertTrue(ShadowToast.showedToast(a.getString(R.string.sys_msg_play_other)));
        // the friend battle opens the campaign's first stage instead
        a.findViewById(R.id.mainmenu_pvpfriend).performClick();
        assertEquals(StoryActivity2.class.getName(), started(a));
        assertEquals(1, GameState.stageType);
    }

    @Test
    public void developerLoopPlaysItsSecondBattlePastTheRoundsThatTheFirstSaved() {
        MainActivity a = start(true, "tester");
        a.findViewById(R.id.view_hero_bt).performClick();
        ListView list = (ListView) a.findViewById(R.id.hero_list_view);
        // the Mage's card (type 21), the third row's last: ten taps on its pop-up turn developer mode on
        list.getAdapter().getView(2, null, list).findViewById(R.id.hero6).performClick();
        for (int i = 0; i < 10; i++) a.findViewById(R.id.popup_lay_p).performClick();
        assertTrue(ShadowToast.showedToast("Are you developer? true"));
        GameRenderer.getRandom().setSeed(2);
        a.findViewById(R.id.logo_4vs4).performClick();
        GameActivity first = battle(shadowOf(a).getNextStartedActivity());
        // the first battle is left in its first round, which saved that round's teams alone
        for (int f = 0; f < 500 && MainActivity.savedMode1MainHeroes == null; f++) frame(first);
        a.onActivityResult(1, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GameActivity second = battle(shadowOf(a).getNextStartedActivity());
        // past the round that the first battle saved, the second plays on with its own teams to its result
        for (int f = 0; f < 6000 && second.resultPop.getVisibility() != View.VISIBLE; f++) frame(second);
        assertTrue(GameState.turnIndex > 1);
        assertEquals(View.VISIBLE, second.resultPop.getVisibility());
        MainActivity.testCount = 0;
        MainActivity.savedMode1MainHeroes = null;
    }

    static GameActivity battle(Intent started) {
        GameActivity battle = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        // stands in for the GL thread
        battle.gameView.getRenderer().onSurfaceCreated(null, null);
        battle.gameView.getRenderer().onSurfaceChanged(null, 1920, 1080);
        return battle;
    }

    static void frame(GameActivity battle) {
        battle.gameView.getRenderer().onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }
}
