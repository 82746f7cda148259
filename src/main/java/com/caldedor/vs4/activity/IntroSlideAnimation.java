/*
 * Animation that slides the you section right with a growing left margin and the enemy section
 * left with a matching right margin. At the same time it fades in the vs label and the money
 * result. When the slide ends, it launches the game.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class IntroSlideAnimation extends Animation {
    final IntroAnimationRunnable2 parent;
    final View you;
    final int offset;
    final View enemy;
    final View vs;
    final View moneyResult;
    boolean started = false;

    IntroSlideAnimation(IntroAnimationRunnable2 parent, View you, int offset, View enemy, View vs, View moneyResult) {
        this.parent = parent;
        this.you = you;
        this.offset = offset;
        this.enemy = enemy;
        this.vs = vs;
        this.moneyResult = moneyResult;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        RelativeLayout.LayoutParams youParams = (RelativeLayout.LayoutParams) you.getLayoutParams();
        // Margins grow linearly with time. With offset 240 at time 0.5, each side has moved 120
        // px.
        youParams.leftMargin = (int) (offset * interpolatedTime);
        you.setLayoutParams(youParams);

        RelativeLayout.LayoutParams enemyParams = (RelativeLayout.LayoutParams) enemy.getLayoutParams();
        enemyParams.rightMargin = (int) (offset * interpolatedTime);
        enemy.setLayoutParams(enemyParams);

        vs.setAlpha(interpolatedTime);
        moneyResult.setAlpha(interpolatedTime);

        // The started flag lets the end-of-slide step post StartGameRunnable only once, even if
        // the final frame is applied again. The game starts one second after that frame.
        if (interpolatedTime == 1 && !started) {
            started = true;
            new Handler().postDelayed(new StartGameRunnable(this), 1000);
        }
    }
}
