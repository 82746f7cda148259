/*
 * Talk button handler. It inverts the stored talk flag and refreshes the info list so the button
 * label is rebuilt.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class TalkToggleListener implements View.OnClickListener {
    final InfoListAdapter adapter;

    TalkToggleListener(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GameSettings.setTalkOn(!GameSettings.isTalkOn(adapter.infoActivity), adapter.infoActivity);
        adapter.notifyDataSetChanged();
    }
}
