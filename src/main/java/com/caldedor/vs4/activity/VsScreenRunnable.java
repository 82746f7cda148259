package com.caldedor.vs4.activity;

import android.content.Intent;

/**
 * Leaves the versus screen for the battle; the picks stay in GameState.teamA and teamB.
 */
class VsScreenRunnable implements Runnable {
    final HeroSelectActivityArcade activity;

    VsScreenRunnable(HeroSelectActivityArcade activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.startActivity(new Intent(activity, GameActivity.class));
    }
}
