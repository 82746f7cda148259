/*
 * Click handler that does nothing, set on log rows that have no detail.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final LogAdapter adapter;
    
	NoOpClickListener(LogAdapter logAdapter) {
        adapter = logAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}
