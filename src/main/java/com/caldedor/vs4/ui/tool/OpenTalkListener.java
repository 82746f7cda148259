/*
 * Click handler for the talk button that opens the quick-talk picker and hides the button until
 * hideTalkList shows it again.
 */
package com.caldedor.vs4.ui.tool;

import android.app.Activity;
import android.view.View;

import com.caldedor.vs4.R;

final class OpenTalkListener implements View.OnClickListener {
    final Activity activity;
    OpenTalkListener(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        NetworkTalkView.showTalkList(activity);
        activity.findViewById(R.id.network_talk_bt).setVisibility(View.GONE);
    }
}
