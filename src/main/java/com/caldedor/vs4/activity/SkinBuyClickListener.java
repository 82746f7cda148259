/*
 * Opens the activity's purchase confirmation for a skin paid in bosuk. It passes the preview unit,
 * the shop entry's cost, kind 1, the skin name and the skin index.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;

class SkinBuyClickListener implements View.OnClickListener {
    final SkinAdapter owner;
    final Unit skin;
    final ShopOrder item;
    final int position;

    SkinBuyClickListener(SkinAdapter owner, Unit skin, ShopOrder item, int position){
        this.owner = owner;
        this.skin = skin;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position passed is the skin index computed in SkinAdapter.bindItem, not the row.
        owner.activity.showHeroConfirm(skin, item.item.price, 1, item.label, position, owner.context);
    }
}
