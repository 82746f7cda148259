/*
 * Plays the tutorial from the menu's manual button to its end under Robolectric. The manual button
 * starts HeroSelectActivityTuto for a result; the test picks two heroes as their hints come up. It
 * then runs TutoActivity frame by frame, answering the soldier, skill and paused-skill prompts as
 * they appear and recording the steps and modes it sees. Afterwards it checks the heroes' chosen
 * skills, a second round with no guidance, and a reported win's pop-up and delayed finish. Last,
 * it passes the pick screen's result back to the menu. Static state in BattleField,
 * GameSettings.mode and the tutorial step counters links these screens.
 */
package com.caldedor.vs4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameSettings;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    static void idle(long ms) {
        // Advances the main looper by ms of virtual time with no real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the hero in the pick list and selects it in its popup. */
    static void pick(HeroSelectActivityTuto sel, int type) {
        int i = 0;
        while (BattleField.leftUnits.get(i).type != type) i++;
        ListView list = sel.findViewById(R.id.hero_list_view);
        int[] slots = {R.id.hero1, R.id.hero2, R.id.hero3, R.id.hero4, R.id.hero5, R.id.hero6};
        // Rows hold six heroes each, so index i sits in row i / 6 and slot i % 6; i = 8 is row 1,
        // slot hero3.
        list.getAdapter().getView(i / 6, null, list).findViewById(slots[i % 6]).performClick();
        sel.findViewById(R.id.popup_select).performClick();
    }

    /** Touches the flashing skill of the hero on the paused line; each hero has one, left of it. */
    static void touchSkill(TutoActivity tuto) {
        Unit hero = BattleField.findLeftUnitInSlot(GameRenderer.selectedLine);
        // Touches at x = 40 scaled, at the vertical middle of the hero on the selected line.
        MainActivityTest.touch(tuto, 40 * Screen.scaleFactor, hero.posY + GameRenderer.heroWidth / 2);
    }

    @Test
    public void tutorialRunsItsStepsAndAReportedWinShowsItsPopupThenTheMenuHint() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.manual_bt).performClick();
        ShadowActivity.IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
        // Drains the plain start queue as well, so the same intent is not picked up later.
        shadowOf(main).getNextStartedActivity();
        assertEquals(2, start.requestCode);

        // hero selection: Zhang Fei, then the Mage, each after its hint
        HeroSelectActivityTuto sel = Robolectric.buildActivity(HeroSelectActivityTuto.class, start.intent).setup().get();
        // 3.5 s of looper time brings the first hint, step 1.
        idle(3500);
        assertEquals(1, HeroSelectActivityTuto.tutorialStep);
        pick(sel, 2);
        // Waits up to 40 half-second steps (20 s) for step 10 before the second pick; the next
        // loop waits just as long for the battle start.
        for (int i = 0; i < 40 && HeroSelectActivityTuto.tutorialStep != 10; i++) idle(500);
        pick(sel, 21);
        for (int i = 0; i < 40 && shadowOf(sel).peekNextStartedActivity() == null; i++) idle(500);
        Intent battle = shadowOf(sel).getNextStartedActivity();
        assertEquals(TutoActivity.class.getName(), battle.getComponent().getClassName());
        assertTrue(sel.isFinishing());

        // The seed is set before the battle is built, so the fight's random draws and the step
        // lists below stay the same from run to run.
        GameRenderer.getRandom().setSeed(7);
        TutoActivity tuto = MainActivityTest.battle(TutoActivity.class, battle);
        GameRenderer renderer = tuto.gameView.getRenderer();
        // soldierSteps gets the tutorial step each time the soldier pop-up opens; battleSteps gets
        // each new mode, starting with the mode at the start.
        List<Integer> soldierSteps = new ArrayList<>(), battleSteps = new ArrayList<>();
        battleSteps.add(GameSettings.mode);
        // Up to 4000 frames, each with 25 ms of looper time, until mode reaches 7.
        for (int frame = 0; frame < 4000 && GameSettings.mode != 7; frame++) {
            if (tuto.militaryPop.getVisibility() == View.VISIBLE) {
                // only the blinking soldier opens its confirm; item 4 on the first line, 21 on the second
                soldierSteps.add(TutoActivity.tutorialStep);
                ListView soldiers = tuto.findViewById(R.id.use_min_list1), mages = tuto.findViewById(R.id.use_min_list3);
                mages.getAdapter().getView(1, null, mages).performClick();
                // The confirm may show after the mage tap only at step 3; at step 1 the sol1 slot
                // of the soldier list's third row is tapped instead.
                assertEquals(TutoActivity.tutorialStep == 3, tuto.findViewById(R.id.military_confirm_pop).getVisibility() == View.VISIBLE);
                if (TutoActivity.tutorialStep == 1) {
                    soldiers.getAdapter().getView(2, null, soldiers).findViewById(R.id.sol1).performClick();
                }
                tuto.findViewById(R.id.military_confirm_ok).performClick();
                // the Mage's soldier stands facing the enemy, as its hero does
                for (Unit u : GameState.teamA) if (!u.isHero) assertTrue(u.facingRight && u.lane == 1);
            }
            if (tuto.skillPop.getVisibility() == View.VISIBLE) {
                for (int id : new int[]{R.id.popup2_select1, R.id.popup2_select2, R.id.popup2_select3}) {
                    // The flag is read before each tap, so the taps stop once it turns false.
                    if (tuto.isSelectingSkill) tuto.findViewById(id).performClick();
                }
            }
            // In even modes a paused renderer waits for the skill touch.
            if (GameSettings.mode % 2 == 0 && GameRenderer.isPaused()) touchSkill(tuto);
            renderer.onDrawFrame(null);
            idle(25);
            // A mode is added only when it differs from the last one recorded, so the list holds
            // each change once.
            if (battleSteps.get(battleSteps.size() - 1) != GameSettings.mode) battleSteps.add(GameSettings.mode);
        }
        assertEquals(Arrays.asList(1, 3), soldierSteps);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), battleSteps);
        assertEquals(0, TutoActivity.tutorialStep);
        Unit zhangFei = BattleField.findLeftUnitInSlot(0), mage = BattleField.findLeftUnitInSlot(1);
        // Zhang Fei ends with only skill 2 active and the Mage with only skill 1.
        assertTrue(zhangFei.skill2Active && !zhangFei.skill1Active && !zhangFei.skill3Active);
        assertTrue(mage.skill1Active && !mage.skill2Active && !mage.skill3Active);

        // a second round leaves the soldiers to the player
        GameState.turnIndex = 2;
        // For a later turn the step stays at 0 and the go button is enabled, so no guidance holds
        // the player back.
        tuto.showMilitaryPop(0, true);
        assertEquals(0, TutoActivity.tutorialStep);
        assertTrue(tuto.findViewById(R.id.go_bt).isEnabled());
        tuto.militaryPop.setVisibility(View.GONE);

        // the won fight, as BattleField reports it to the renderer
        GameRenderer.finishLevel(1, 0, null, null);
        // Three seconds after the win, the pop-up and win message show with mode back at 0; the
        // activity finishes only after 4 s more.
        idle(3000);
        assertEquals(View.VISIBLE, tuto.resultPop.getVisibility());
        assertEquals(View.VISIBLE, tuto.findViewById(R.id.msg_in_result_pop_win).getVisibility());
        assertEquals(tuto.getString(R.string.tuto_end), ShadowToast.getTextOfLatestToast());
        assertEquals(0, GameSettings.mode);
        assertFalse(tuto.isFinishing());
        idle(4000);
        assertTrue(tuto.isFinishing());

        // the pick screen's result reaches the menu (request 2), which points at the next mode
        shadowOf(main).receiveResult(start.intent, shadowOf(sel).getResultCode(), null);
        idle(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.indicator).getVisibility());
    }
}
