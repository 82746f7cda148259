/*
 * Starts the versus intro on the online hero-select screen. It makes the vs label and the money
 * result visible but fully transparent, and works out how far each team section should slide. It
 * then runs a two-second IntroSlideAnimation on the you section, which also moves the enemy
 * section and fades in the two transparent views.
 */
package com.caldedor.vs4.activity;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;

import com.caldedor.vs4.R;

class IntroAnimationRunnable2 implements Runnable {
    final HeroSelectActivityOnline online;

    IntroAnimationRunnable2(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void run() {
        final View you = IntroAnimationRunnable2.this.online.findViewById(R.id.you_section);
        final View enemy = IntroAnimationRunnable2.this.online.findViewById(R.id.enemy_section);
        final View vs = IntroAnimationRunnable2.this.online.findViewById(R.id.vs);
        final View showDamage = IntroAnimationRunnable2.this.online.findViewById(R.id.vs_money_result);
        // These views are made VISIBLE at alpha 0 first, so the animation can fade them in from
        // nothing.
        vs.setVisibility(View.VISIBLE);
        vs.setAlpha(0f);
        showDamage.setVisibility(View.VISIBLE);
        showDamage.setAlpha(0f);
        Display display = IntroAnimationRunnable2.this.online.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = IntroAnimationRunnable2.this.online.getResources().getDisplayMetrics().density;
        float width = metrics.widthPixels;
        Log.d("kkk", "" + width + ", " + ((View) you.getParent()).getWidth());
        // The slide distance is half of the screen width minus 200 dp. Example: 1080 px wide at
        // density 3 gives (1080 - 600) / 2 = 240 px per side.
        Animation animation = new IntroSlideAnimation(IntroAnimationRunnable2.this, you, (int) ((width - (60 * density) - (60 * density) - (80 * density)) / 2), enemy, vs, showDamage);
        animation.setDuration(2000);
        you.startAnimation(animation);
    }
}
