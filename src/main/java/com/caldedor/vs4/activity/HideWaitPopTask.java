/*
 * Does the same view work as the skill variant, hiding the waiting popup and stopping its loading
 * animation, but MilitarySelectCallback is the one that posts it to the main looper.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;

class HideWaitPopTask implements Runnable {

    private final MilitarySelectCallback parent;

    HideWaitPopTask(MilitarySelectCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.findViewById(R.id.wait_pop).setVisibility(View.GONE);
        parent.activity.findViewById(R.id.pop_loading).clearAnimation();
    }
}
