/*
 * Click handler for the buy screen that switches the Buy2Activity to tab 3 through selectTab(3).
 */
package com.caldedor.vs4.activity;

import android.view.View;

class Buy2Option3ClickListener implements View.OnClickListener {

    final Buy2Activity activity;

    Buy2Option3ClickListener(Buy2Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.selectTab(3);
    }
}
