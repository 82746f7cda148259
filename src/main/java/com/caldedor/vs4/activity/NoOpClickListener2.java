/*
 * Click listener whose onClick does nothing; the MainActivity it is given is stored but not read
 * here.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    NoOpClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
