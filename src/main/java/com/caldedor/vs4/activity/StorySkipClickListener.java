/*
 * Skip button for StoryActivity2. It follows the same end-of-scene rule as StoryNextTask. At the
 * chapter's stage limit it just finishes; otherwise it opens hero selection.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.caldedor.vs4.render.GameState;

class StorySkipClickListener implements View.OnClickListener {

    final StoryActivity2 activity;

    StorySkipClickListener(StoryActivity2 activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        Log.d("kkk", "skip clicked");
        // The started flag lets only the first skip act. A second tap, or a tap after the flag was
        // set elsewhere, does nothing.
        if (!activity.started) {
            activity.started = true;
            if (GameState.heroSlotLimits[GameState.chapter] == GameState.stageIndex) {
                activity.finish();
                return;
            }
            Intent intent = new Intent(activity, CampaignHeroSelectActivity.class);
            // The activity is finished before the new one starts, so back navigation will not
            // return to this story.
            activity.finish();
            activity.startActivity(intent);
        }
    }
}
