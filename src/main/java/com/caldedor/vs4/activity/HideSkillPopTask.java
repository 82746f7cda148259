/*
 * Runnable that hides the skill popup with GONE, so it no longer takes layout space.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;

class HideSkillPopTask implements Runnable {
    final GameActivity activity;

    HideSkillPopTask(GameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.findViewById(R.id.skill_pop).setVisibility(View.GONE);
    }
}
