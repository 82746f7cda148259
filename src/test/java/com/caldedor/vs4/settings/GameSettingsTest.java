/*
 * Checks that the heart counter, stored as rage, survives an app restart. Saving records a
 * timestamp in preferences, the test backdates it by 25 minutes, and reloading the settings
 * credits two 10-minute refills and leaves 5 minutes on the timer. At 7 hearts the counter reports
 * full with no time remaining.
 */
package com.caldedor.vs4.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldedor.vs4.render.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

    Context context = RuntimeEnvironment.getApplication();

    /** What MainActivity.onCreate reads again after the app is started anew. */
    void restart() {
        // Zeroes the count held in memory, so any value seen after the restart must come from
        // loadSettings and initPrefs.
        GameState.setRageRaw(0);
        GameSettings.loadSettings();
        GameSettings.initPrefs(context);
    }

    @Test
    public void heartsRefillEveryTenMinutesAcrossARestart() {
        GameState.setRageRaw(3);
        GameSettings.saveHeartState(context); // ServerApi.useHeart
        assertTrue(GameSettings.getHeartRemainMs(context) < 1000);

        // 25 minutes pass while the app is closed
        long start = System.currentTimeMillis() - 25 * 60000L;
        // Backdating by 25 minutes gives 25 / 10 = 2 refills and 25 - 20 = 5 minutes toward the
        // next one.
        GameSettings.p(context).edit().putLong("heart_time", start).commit();
        restart();
        // Right after the restart the count is still 3; the refills are only pending.
        assertEquals(3, GameState.getRage());

        // UserDataCallback / HeartTimerTask: two refills are added once, five minutes run on
        assertEquals(2, GameSettings.getPendingHearts(context));
        assertEquals(0, GameSettings.getHeartCount(context));
        // The two pending refills raise the count to 3 + 2 = 5 and leave none pending.
        assertEquals(5, GameState.getRage());
        assertEquals(5, GameSettings.getHeartRemainMs(context) / 60000);

        GameState.setRageRaw(7);
        GameSettings.saveHeartState(context);
        assertTrue(GameSettings.isHeartsFull(context));
        // A full counter reports -1 rather than a remaining time.
        assertEquals(-1, GameSettings.getHeartRemainMs(context));
    }
}
