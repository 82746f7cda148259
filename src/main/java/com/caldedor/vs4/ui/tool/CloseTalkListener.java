/*
 * Click handler that closes the quick-talk picker, hiding its layout and bringing back the talk
 * button.
 */
package com.caldedor.vs4.ui.tool;

import android.content.Context;
import android.view.View;

final class CloseTalkListener implements View.OnClickListener {
    final Context context;
    CloseTalkListener(Context context) {
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        NetworkTalkView.hideTalkList(context);
    }
}
