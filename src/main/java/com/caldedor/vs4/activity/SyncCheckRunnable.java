/*
 * Shows both bids through updateMoney, using myBid and enemyBid from the static instance. It calls
 * showResult when the two bids are equal, nonzero and moneyPhaseDone is false. Example: bids of 50
 * and 50 qualify, while 0 and 0 do not.
 */
package com.caldedor.vs4.activity;

final class SyncCheckRunnable implements Runnable {
    @Override
    public void run() {
        HeroSelectActivityOnline.instance.updateMoney(HeroSelectActivityOnline.instance.myBid + "", HeroSelectActivityOnline.instance.enemyBid + "");
        if (HeroSelectActivityOnline.instance.myBid == HeroSelectActivityOnline.instance.enemyBid
                && HeroSelectActivityOnline.instance.myBid != 0
                && !HeroSelectActivityOnline.instance.moneyPhaseDone) {
            HeroSelectActivityOnline.instance.showResult();
        }
    }
}
