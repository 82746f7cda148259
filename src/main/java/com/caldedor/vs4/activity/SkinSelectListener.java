/*
 * Toggles whether an owned skin is equipped, marks the touched row in the activity's skin grid and
 * redraws the list.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class SkinSelectListener implements View.OnClickListener {
    final SkinAdapter owner;
    final int position;
    final int row;

    SkinSelectListener(SkinAdapter owner, int position, int row){
        this.owner = owner;
        this.position = position;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // Reads the current setting at click time rather than a value captured when the row was
        // bound.
        boolean owned = GameSettings.isSkinEquipped(owner.activity, position);
        GameSettings.setSkinEquipped(owner.activity, position, !owned);
        // row is the adapter row, which differs from position, the skin index used for the
        // setting.
        owner.activity.skinGridView.setSelectedPosition(row);
        owner.notifyDataSetChanged();
    }
}
