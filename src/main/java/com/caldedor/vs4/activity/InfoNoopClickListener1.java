/*
 * Click listener whose onClick does nothing; setting it makes the view clickable, so taps on it
 * are consumed there.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class InfoNoopClickListener1 implements View.OnClickListener {

    final InfoActivity infoActivity;

    InfoNoopClickListener1(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public void onClick(View v)
    {
    }
}
