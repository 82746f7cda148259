/*
 * Opens the activity's house purchase confirmation for a locked hero row, passing the unit built
 * for that row and its position in GameState.heroIds.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;

class HouseClickListener implements View.OnClickListener {
    final HouseAdapter owner;
    final Unit skin;
    final int position;

    HouseClickListener(HouseAdapter owner, Unit skin, int position){
        this.owner = owner;
        this.skin = skin;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.activity.showHuseConfirm(skin, position, owner.activity);
    }
}
