/*
 * Music button handler. It inverts the stored music flag, switches background music according to
 * the value just written, and calls notifyDataSetChanged so the info list rebuilds with the new
 * button label.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.SoundManager;

class MusicToggleListener implements View.OnClickListener {
    final InfoListAdapter adapter;

    MusicToggleListener(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GameSettings.setMusicOn(!GameSettings.isMusicOn(adapter.infoActivity), adapter.infoActivity);
        if (!GameSettings.isMusicOn(adapter.infoActivity)) {
            SoundManager.playBgm(2, adapter.infoActivity);
        } else {
            SoundManager.stopBgm();
        }
        adapter.notifyDataSetChanged();

    }
}
