/*
 * Handles the start tap for the selected campaign. Indexes 0 and 1 pass every check. Any index
 * above 1 needs registration, and each of indexes 2 to 5 adds its own unlock condition based on
 * cleared counts or an unlock flag. A locked campaign sets MainActivity.pendingResultStep, shows
 * its condition text, and closes the activity after 500 ms. An open campaign shows the stage
 * popup.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;

class StageStartClickListener implements View.OnClickListener {

    final StageSelectActivity activity;

    StageStartClickListener(StageSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        boolean accessible = true;

        if (activity.selectedIndex > 1) {
            if (!GameSettings.registered) {
                accessible = false;
            }
        }
        // Cleared counts are read for groups 0, 1, 2 and 4; index 5 checks group 4.
        int g1 = GameSettings.getClearedCount(0, activity);
        int g2 = GameSettings.getClearedCount(1, activity);
        int g3 = GameSettings.getClearedCount(2, activity);
        int g5 = GameSettings.getClearedCount(4, activity);
        if (activity.selectedIndex == 2) {
            // For example, cleared counts of 4, 3 and 2 sum to 9, which is below 10, so index 2
            // stays locked.
            if ((g2 + g1 + g3) < 10) {
                accessible = false;
            }
        }

        if (activity.selectedIndex == 3) {
            if (g1 < 10) {
                accessible = false;
            }
        }

        if (activity.selectedIndex == 4) {
            boolean act5 = GameSettings.isCampaign4Unlocked(activity);
            if (!act5) {
                accessible = false;
            }
        }

        if (activity.selectedIndex == 5) {
            if (g5 < 10) {
                accessible = false;
            }
        }

        if (!accessible) {
            // Locked campaign: show its unlock condition, then close the screen
            int stringResId;

            // Any locked index other than 2, 3 or 4, including indexes above 5 that fail only the
            // registration check, falls through to the cam05_con text.
            if (activity.selectedIndex != 1) {
                MainActivity.pendingResultStep = 1;
                if (activity.selectedIndex == 2) {
                    stringResId = R.string.cam02_con;
                } else if (activity.selectedIndex == 3) {
                    stringResId = R.string.cam03_con;
                } else if (activity.selectedIndex == 4) {
                    // Only index 4 sets pendingResultStep to 2; the other locked indexes set 1.
                    MainActivity.pendingResultStep = 2;
                    stringResId = R.string.cam04_con;
                } else {
                    stringResId = R.string.cam05_con;
                }

                Toast toast = Toast.makeText(activity, activity.getResources().getString(stringResId), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // The close is posted on the main looper, so the toast appears before the activity
                // goes away.
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable r = new StageStartDelayTask(this);

                handler.postDelayed(r, 500);

            }
        } else {
            activity.showStagePopup();
        }
    }
}
