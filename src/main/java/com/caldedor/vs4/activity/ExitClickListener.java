/*
 * Click handler that closes the activity. In stage type 9 with a nonzero roundCount it first posts
 * the profile with that count after a minus sign, e.g. "-3".
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;

class ExitClickListener implements View.OnClickListener {
    final GameActivity activity;

    ExitClickListener(GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (GameState.stageType == 9 && GameState.roundCount != 0) {
            ServerApi.postProfile(GameSettings.getUserId(this.activity), "-" + GameState.roundCount, null, this.activity);
        }
        this.activity.finish();
    }
}
