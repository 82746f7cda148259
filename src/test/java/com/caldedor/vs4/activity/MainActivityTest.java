package com.caldedor.vs4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GalleryView;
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

    /** Opens the menu's hero list and taps the card in that row and slot. */
    static void openHeroCard(MainActivity a, int row, int slot) {
        a.findViewById(R.id.view_hero_bt).performClick();
        ListView list = (ListView) a.findViewById(R.id.hero_list_view);
        list.getAdapter().getView(row, null, list).findViewById(slot).performClick();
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
        openHeroCard(a, 0, R.id.hero1);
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

    /** Ten taps on the Mage's card (type 21, the third row's last) turn developer mode on; the logo starts its first battle. */
    static GameActivity developerBattle(MainActivity a, long seed) {
        openHeroCard(a, 2, R.id.hero6);
        for (int i = 0; i < 10; i++) a.findViewById(R.id.popup_lay_p).performClick();
        GameRenderer.getRandom().setSeed(seed);
        a.findViewById(R.id.logo_4vs4).performClick();
        return battle(GameActivity.class, shadowOf(a).getNextStartedActivity());
    }

    /** The first battle's end starts the second three seconds later. */
    static GameActivity nextDeveloperBattle(MainActivity a) {
        a.onActivityResult(1, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return battle(GameActivity.class, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void developerLoopPlaysItsSecondBattlePastTheRoundsThatTheFirstSaved() {
        MainActivity a = start(true, "tester");
        GameActivity first = developerBattle(a, 2);
        assertTrue(ShadowToast.showedToast("Are you developer? true"));
        // the first battle is left in its first round, which saved that round's teams alone
        for (int f = 0; f < 500 && MainActivity.savedMode1MainHeroes == null; f++) frame(first);
        GameActivity second = nextDeveloperBattle(a);
        // past the round that the first battle saved, the second plays on with its own teams to its result
        for (int f = 0; f < 6000 && second.resultPop.getVisibility() != View.VISIBLE; f++) frame(second);
        assertTrue(GameState.turnIndex > 1);
        assertEquals(View.VISIBLE, second.resultPop.getVisibility());
        MainActivity.testCount = 0;
        MainActivity.savedMode1MainHeroes = null;
    }

    @Test
    public void developerLoopsSecondBattleFightsTheRoundsThatTheFirstSavedToTheSameEnd() {
        MainActivity a = start(true, "tester");
        GameActivity first = developerBattle(a, 3);
        for (int f = 0; f < 3000 && first.resultPop.getVisibility() != View.VISIBLE; f++) frame(first);
        int rounds = GameState.turnIndex;
        GameActivity second = nextDeveloperBattle(a);
        // each round takes the field with the teams that the first battle saved as it began, and
        // fights it out as the first did
        for (int f = 0; f < 3000 && second.resultPop.getVisibility() != View.VISIBLE; f++) frame(second);
        assertEquals(View.VISIBLE, second.resultPop.getVisibility());
        assertEquals(rounds, GameState.turnIndex);
        // a fourth round, which few battles reach, takes the field with the teams saved as it began
        MainActivity.testCount = 0;
        GameState.turnIndex = 4;
        MainActivity.saveHeroLists();
        MainActivity.testCount = 1;
        MainActivity.restoreHeroLists();
        assertFalse(GameState.teamA.isEmpty() && GameState.teamB.isEmpty());
        assertEquals(MainActivity.savedMode4MainHeroes, GameState.teamA);
        assertEquals(MainActivity.savedMode4SubHeroes, GameState.teamB);
        MainActivity.savedMode4MainHeroes = null;
        MainActivity.testCount = 0;
        MainActivity.savedMode1MainHeroes = null;
    }

    @Test
    public void galleryPikeKnightsStrikeGoesToTheFlashingEnemyThatTheTouchPicked() {
        // the Pike Knight's card (type 18), the third row's first
        GameActivity gallery = openGallery(2, R.id.hero1);
        for (int f = 0; f < 600 && !ShadowToast.showedToast(gallery.getString(R.string.pk_gal_desc1)); f++) {
            if (gallery.militaryPop.getVisibility() == View.VISIBLE) gallery.findViewById(R.id.go_bt).performClick();
            frame(gallery);
        }
        // the cue pauses the show; its second skill, the middle marker beside the hero, asks for a target
        Unit knight = BattleField.findLeftUnitInSlot(0);
        touch(gallery, 40 * Screen.scaleFactor, knight.posY + GameRenderer.heroWidth / 2);
        // the paused show flashes the enemy to touch
        frame(gallery);
        Unit flashing = GalleryView.to;
        touch(gallery, flashing.posX, flashing.hitBox.centerY());
        assertFalse(GameRenderer.isPaused());
        float before = flashing.hp;
        for (int f = 0; f < 300 && flashing.hp == before; f++) frame(gallery);
        assertTrue(flashing.hp < before);
    }

    @Test
    public void galleryShowsThatStoppedOrThrewRunToTheirResult() {
        // the Ninja (type 32), the fifth row's last: the rival Nether Guard's third skill, which the show
        // calls at 700, summons for the hero that its touch rules pick
        assertEquals(View.VISIBLE, playGallery(4, R.id.hero6).resultPop.getVisibility());
        // the Pike Knight (type 18), the third row's first: its third skill, tapped mid-swing at 310, starts
        // at once, so it is charged again for the show's last cue at 920
        GameActivity knight = playGallery(2, R.id.hero1);
        assertEquals(View.VISIBLE, knight.resultPop.getVisibility());
        // its Victory closes the show 4 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(knight.isFinishing());
    }

    /** Opens a hero's gallery from its card's Select, as on a fresh start. */
    GameActivity openGallery(int row, int slot) {
        MainActivity a = start(true, "tester");
        // earlier tests left auto play on and their gallery open
        GameState.autoPlay = false;
        GalleryView.mode = -1;
        openHeroCard(a, row, slot);
        a.findViewById(R.id.popup_select).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return battle(GalleryActivity.class, shadowOf(a).getNextStartedActivity());
    }

    /** Plays a hero's gallery from its card, tapping the marker that each cue names and the enemy it flashes. */
    GameActivity playGallery(int row, int slot) {
        GameActivity gallery = openGallery(row, slot);
        for (int f = 0; f < 6000 && gallery.resultPop.getVisibility() != View.VISIBLE; f++) {
            if (gallery.militaryPop.getVisibility() == View.VISIBLE) gallery.findViewById(R.id.go_bt).performClick();
            frame(gallery);
            // a cue waits for a tap on its marker: parts 0 to 2 from the bottom, 180 apart
            int part = GalleryView.selectedLane;
            Unit hero = BattleField.findLeftUnitInSlot(0);
            if (!GameRenderer.isPaused() || part < 0 || part > 2 || hero == null) continue;
            touch(gallery, 40 * Screen.scaleFactor, hero.posY + GameRenderer.heroWidth / 2 + (part - 1) * 180);
            if (GameRenderer.isPaused() && GalleryView.to != null) {
                frame(gallery);
                touch(gallery, GalleryView.to.posX, GalleryView.to.hitBox.centerY());
            }
        }
        return gallery;
    }

    static void touch(GameActivity battle, float gameX, float gameY) {
        float x = gameX * Screen.viewWidth / Screen.screenWidth;
        float y = (GameRenderer.screenHeight - gameY) * Screen.viewHeight / Screen.screenHeight;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            battle.gameView.touchHandler.onTouch(battle.gameView, MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    static <T extends GameActivity> T battle(Class<T> screen, Intent started) {
        T battle = Robolectric.buildActivity(screen, started).setup().get();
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
