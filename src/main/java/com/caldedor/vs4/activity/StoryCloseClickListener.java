/*
 * Click handler that finishes the StoryActivity when tapped.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class StoryCloseClickListener implements View.OnClickListener {

    final StoryActivity activity;

    StoryCloseClickListener(StoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        activity.finish();
    }
}
