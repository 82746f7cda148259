/*
 * Robolectric tests walk the campaign screens: stage selection, the difficulty popup, story
 * slides, the battle's reward and result popups, hero selection and the chapter locks. Each test
 * checks which activity a click starts and what the stored star counts and GameState fields then
 * hold. All of this state is static and shared between tests, so tests set chapter, stageIndex and
 * stageType before they begin, and one puts them back to 0 when it ends. The start helper opens
 * stage selection at a chosen chapter index and presses start.
 */
package com.caldedor.vs4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.spawn.StoryScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

    @Test
    public void aWonStageKeepsItsBestStarsAndOpensTheNextStage() {
        GameState.chapter = 0;
        // The controller is kept so the screen can be paused and resumed further down, which makes
        // it reload its lists.
        ActivityController<StageSelectActivity> c = Robolectric.buildActivity(StageSelectActivity.class).setup();
        StageSelectActivity a = c.get();
        assertEquals(6, a.stages.size());
        assertEquals(1, a.stageResults.size());

        // stage 1 on normal: its story slides come first
        a.showDifficultyPopup(0);
        // Normal on stage index 0 starts the story screen first and sets stageType to 1, which the
        // battle built next reads.
        a.findViewById(R.id.normal_bt).performClick();
        assertEquals(StoryActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, GameState.stageType);

        // won (GameRenderer.finishLevel): stage 1's reward popup, whose OK saves the stars
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.showBattleStart();
        // Idling 3 s runs the steps that the screen posted with a delay, so the reward popup's OK
        // button is ready before it is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        game.findViewById(R.id.ok_in_bosang_pop).performClick();
        assertEquals(StoryActivity2.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // After OK, stageIndex has moved from 0 to 1 and chapter 0, stage 0 holds 2 stars.
        assertEquals(1, GameState.stageIndex);
        assertEquals(2, GameSettings.getStarCount(0, 0, a));
        // a later easy win lowers nothing; a lost stage offers the retry, which opens its selection again
        GameState.playerCount = 0;
        GameState.stageIndex = 0;
        StoryScheduler.advanceStage(a);
        assertEquals(2, GameSettings.getStarCount(0, 0, a));
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // With a delay of 0 the result popup still appears only after the main looper is idled.
        game.showResultWithDelay(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, game.findViewById(R.id.retry_in_result_pop).getVisibility());
        game.findViewById(R.id.retry_in_result_pop).performClick();
        assertEquals(CampaignHeroSelectActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // After the reload there is a second stage result, so the next stage is open, and the
        // first stage still shows its 2 stars.
        c.pause().resume();
        assertEquals(2, a.stageResults.size());
        assertEquals(2, ((StageItem) a.stageResults.get(0)).stars);
        assertEquals("1 / 17", ((CampaignItem) a.stages.get(0)).subtitle);
    }

    @Test
    public void storySlidesLeadToHeroSelectionUntilTheChapterEnds() {
        GameState.chapter = 0;
        GameState.stageIndex = 1;
        StoryActivity2 s = Robolectric.buildActivity(StoryActivity2.class).setup().get();
        s.findViewById(R.id.skip_bt).performClick();
        assertEquals(CampaignHeroSelectActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // heroSlotLimits[0] is used as the index past chapter 0's last stage: skipping there
        // finishes the story screen and starts nothing.
        GameState.stageIndex = GameState.heroSlotLimits[0];
        s = Robolectric.buildActivity(StoryActivity2.class).setup().get();
        s.findViewById(R.id.skip_bt).performClick();
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void aStageWithTwoSkillPassesStartsWhenItsSecondPassNeedsNoChoice() {
        // chapter III stage 7 (UnitDispatch.getTier 2) runs the first turn's skill pass twice
        GameState.stageType = 1;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameState.chapter = 2;
        GameState.stageIndex = 6;
        GameState.turnIndex = 1;
        GameState.teamA.clear();
        // Only the first skill is unlocked, so selectSkill has a single skill to choose from in
        // each pass.
        Unit hero = GameState.asHero(BattleField.createUnit(1));
        hero.skill1Unlocked = true;
        GameState.teamA.add(hero);
        // a hero with one skill gets it without a popup, so both passes end at once
        game.selectSkill(0);
        assertTrue(hero.skill1Active);
        // msgRound reaching 2 with battleStarted set shows that both skill passes ended inside
        // this one call.
        assertEquals(2, game.msgRound);
        assertTrue(game.battleStarted);
        // The statics are reset because every later test in the same run would otherwise start
        // from chapter 2, stage 6.
        GameState.chapter = GameState.stageIndex = GameState.stageType = 0;
    }

    StageSelectActivity start(int chapter) {
        StageSelectActivity a = Robolectric.buildActivity(StageSelectActivity.class).setup().get();
        a.selectedIndex = chapter;
        a.findViewById(R.id.start_bt).performClick();
        // Half a second of idling lets the chapter's popup or its lock toast appear before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return a;
    }

    @Test
    public void lockedChaptersShowTheirConditionAndClose() {
        // Chapter index 1 needs no condition: its stage popup opens on a fresh start.
        assertEquals(View.VISIBLE, start(1).findViewById(R.id.stage_pop).getVisibility());

        StageSelectActivity a = start(2); // unregistered
        assertEquals(a.getString(R.string.cam02_con), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // A locked chapter finishes the screen and leaves MainActivity.pendingResultStep set for
        // the menu, here 1.
        assertEquals(1, MainActivity.pendingResultStep);

        GameSettings.setNickname("tester", a);
        // A nickname plus one star in each of chapter 0's stages 0 to 9 is enough to open chapter
        // index 3.
        for (int i = 0; i < 10; i++) GameSettings.setStarCount(0, i, 1, a);
        a = start(3);
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.stage_pop).getVisibility());

        a = start(4);
        assertEquals(a.getString(R.string.cam04_con), ShadowToast.getTextOfLatestToast());
        // Chapter index 4's lock sets pendingResultStep to 2 rather than 1.
        assertEquals(2, MainActivity.pendingResultStep);
        a = start(5); // chapter V needs 10 stages of chapter IV
        assertEquals(a.getString(R.string.cam05_con), ShadowToast.getTextOfLatestToast());
    }
}
