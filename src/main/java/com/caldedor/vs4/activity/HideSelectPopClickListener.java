/*
 * Click handler that hides the select_pop2 popup with GONE; unlike ContinueGameClickListener it
 * places no hero.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;

class HideSelectPopClickListener implements View.OnClickListener {
    final GameActivity activity;

    HideSelectPopClickListener(GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.findViewById(R.id.select_pop2).setVisibility(View.GONE);
    }
}
