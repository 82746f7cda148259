/*
 * Opens RankActivity on click unless the game dim is showing; it first sets skipAdOnResume on
 * MainActivity and afterwards records the rank screen as opened in GameSettings.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class RankClickListener implements View.OnClickListener {
    final MainActivity activity;

    RankClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.gameDimVisible) {
            activity.skipAdOnResume = true;
            Intent i = new Intent(activity, RankActivity.class);
            activity.startActivity(i);
            GameSettings.setRankOpened(true, MainActivity.context);
        }
    }
}
