package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;

/**
 * Bosuk buy button of a hero row: opens the purchase confirm (kind 0, a hero) at the entry's price.
 * A price of -1 has no bosuk price; its button shows "-" and does nothing.
 */
class BuyClickListener implements View.OnClickListener {
    final BuyListAdapter2 adapter;
    final ShopItem entry;
    final Unit unit;

    BuyClickListener(BuyListAdapter2 adapter, ShopItem entry, Unit unit) {
        this.adapter = adapter;
        this.entry = entry;
        this.unit = unit;
    }

    @Override
    public void onClick(View v) {
        if (entry.entry.price == -1) {
            return;
        }
        adapter.activity.showHeroConfirm(unit, entry.entry.price, 0, unit.name, 0, adapter.context);
    }
}
