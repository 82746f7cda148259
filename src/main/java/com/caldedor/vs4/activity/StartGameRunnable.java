/*
 * Final step of the intro. It reaches the online activity through the animation and its runnable,
 * builds an intent for GameActivity, finishes that activity and then starts the game screen.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;

class StartGameRunnable implements Runnable {
    final IntroSlideAnimation animation;

    StartGameRunnable(IntroSlideAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        Intent intent = new Intent(StartGameRunnable.this.animation.parent.online, GameActivity.class);
        StartGameRunnable.this.animation.parent.online.finish();
        StartGameRunnable.this.animation.parent.online.startActivity(intent);
    }
}
