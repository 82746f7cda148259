/*
 * Click handler holding its log activity, which it finishes whenever the bound view is clicked.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final LogActivity activity;
    CloseClickListener2(LogActivity logActivity) {
        activity = logActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
