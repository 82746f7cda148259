/*
 * Sound button handler. It inverts the stored sound flag and refreshes the info list so the button
 * label is rebuilt.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class SoundToggleListener implements View.OnClickListener {
    final InfoListAdapter adapter;

    SoundToggleListener(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GameSettings.setSoundOn(!GameSettings.isSoundOn(adapter.infoActivity), adapter.infoActivity);
        adapter.notifyDataSetChanged();
    }
}
