package com.caldedor.vs4.activity;

import android.view.View;

/**
 * Click listener on the tutorial screen whose onClick does nothing; setting it makes the view
 * clickable, so taps are consumed there.
 */
class TutoNoopClickListener7 implements View.OnClickListener {

    final HeroSelectActivityTuto tutoActivity;

    TutoNoopClickListener7(HeroSelectActivityTuto param1) {
        super();
        tutoActivity = param1;
    }

    public void onClick(View paramView) {
    }

}
