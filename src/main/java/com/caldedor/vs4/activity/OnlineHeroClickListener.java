/*
 * Click handler bound at construction to one hero unit. A tap passes that unit to showHeroDetail
 * on the online activity, with true as its flag.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.hero.Unit;

class OnlineHeroClickListener implements View.OnClickListener {
    final HeroSelectActivityOnline online;
    final Unit hero;

    OnlineHeroClickListener(HeroSelectActivityOnline online, Unit hero) {
        this.online = online;
        this.hero = hero;
    }

    @Override
    public void onClick(View v) {
        this.online.showHeroDetail(this.hero, true);
    }
}
