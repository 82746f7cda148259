/*
 * Runnable that, when posted, collapses the money_footer view of the given online hero-select
 * activity through that class's static collapse helper.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.R;

class CollapseFooterRunnable2 implements Runnable {
    final HeroSelectActivityOnline online;

    CollapseFooterRunnable2(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void run() {
        HeroSelectActivityOnline.collapse(CollapseFooterRunnable2.this.online.findViewById(R.id.money_footer));
    }
}
