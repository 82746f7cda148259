package com.caldedor.vs4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.settings.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BattleTest {

    @Test
    public void randomFourVsFourRunsItsRoundsToTheResultTheFightDecided() {
        // the main menu's random 4 vs 4 button (StartGameFlowListener) sets up the battle
        GameSettings.setStarCount(0, 0, 1, RuntimeEnvironment.getApplication());
        GameSettings.setNickname("tester", RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameRenderer.getRandom().setSeed(3);
        main.findViewById(R.id.select_pop1_3).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9, GameState.stageType);
        // 16 turns a frame, the fastest replay speed, keeps the paced frames few
        GameState.mapLevel = 16;

        GameActivity activity = MainActivityTest.battle(GameActivity.class, started);
        GameRenderer renderer = activity.gameView.getRenderer();

        int soldierChoices = 0, skillChoices = 0;
        for (int frame = 0; frame < 3000 && activity.resultPop.getVisibility() != View.VISIBLE; frame++) {
            renderer.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (activity.militaryPop.getVisibility() == View.VISIBLE) {
                // each lane's soldier popup is closed by its own go button
                activity.findViewById(R.id.go_bt).performClick();
                soldierChoices++;
            }
            if (activity.skillPop.getVisibility() == View.VISIBLE) {
                // whole on the screen: its top margin is in pixels, as the screen's height is
                ViewGroup.MarginLayoutParams place = (ViewGroup.MarginLayoutParams) activity.skillPop.getLayoutParams();
                assertTrue(place.topMargin >= 0 && place.topMargin + place.height <= activity.getResources().getDisplayMetrics().heightPixels);
                // beside its title, the hero's own icon
                assertNotNull(((ImageView) activity.findViewById(R.id.popup2_you_iv)).getDrawable());
                for (int id : new int[]{R.id.popup2_select1, R.id.popup2_select2, R.id.popup2_select3}) {
                    View button = activity.findViewById(id);
                    if (button.getAlpha() == 1f) {
                        button.performClick();
                        skillChoices++;
                        break;
                    }
                }
            }
        }

        assertEquals(View.VISIBLE, activity.resultPop.getVisibility());
        // every round opens the soldier popup once per living lane, four in the first
        assertTrue(soldierChoices >= 4);
        // and the skill popup offers each living hero of the player one of its skills, four in the first
        assertTrue(skillChoices >= 4);
        int aliveA = alive(GameState.teamA), aliveB = alive(GameState.teamB);
        // each round's skill step unlocked a skill for the computer's hero in every lane
        for (Unit u : GameState.teamB) {
            if (u.isHero && !u.isDead()) assertTrue(u.skill1Unlocked || u.skill2Unlocked || u.skill3Unlocked);
        }
        int shown = -1;
        for (int id : new int[]{R.id.msg_in_result_pop_win, R.id.msg_in_result_pop_perfect,
                R.id.msg_in_result_pop_lose, R.id.msg_in_result_pop_draw}) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) shown = id;
        }
        if (aliveA == 0 && aliveB == 0) assertEquals(R.id.msg_in_result_pop_draw, shown);
        else if (aliveA == 0) assertEquals(R.id.msg_in_result_pop_lose, shown);
        else if (aliveB == 0) assertEquals(aliveA == 4 ? R.id.msg_in_result_pop_perfect : R.id.msg_in_result_pop_win, shown);
        else throw new AssertionError("result shown while both sides stand: " + aliveA + " vs " + aliveB);
    }

    static int alive(List<Unit> team) {
        int n = 0;
        for (Unit u : team) if (u.isHero && !u.isDead()) n++;
        return n;
    }
}
