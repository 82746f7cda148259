/*
 * Starts the store purchase for one skin by passing GameSettings.skinIds[position] and the shop
 * activity to MainActivity.instance.postToUiThread.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class SkinClickListener implements View.OnClickListener {
    final SkinAdapter owner;
    final int position;

    SkinClickListener(SkinAdapter owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is the skin index, so skinIds must be ordered by skin index from 0 to 20.
        MainActivity.instance.postToUiThread(GameSettings.skinIds[position], owner.activity);
    }
}
