/*
 * Runnable that only calls checkTurn on the online activity, so that checkTurn can be posted to a
 * handler.
 */
package com.caldedor.vs4.activity;

class OnlineRefreshRunnable implements Runnable {
    final HeroSelectActivityOnline online;

    OnlineRefreshRunnable(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void run() {
        OnlineRefreshRunnable.this.online.checkTurn();
    }
}
