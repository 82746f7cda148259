/*
 * Click handler that calls the log activity's hideDetail whenever its view is clicked.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final LogActivity activity;
    RefreshClickListener(LogActivity logActivity) {
        activity = logActivity;
    }

    @Override
    public void onClick(View v) {
        activity.hideDetail();
    }
}
