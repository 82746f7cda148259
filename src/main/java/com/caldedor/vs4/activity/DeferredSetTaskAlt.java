/*
 * Holds a value and a flag until run, then hands both to showMilitaryPop, so the call can be
 * deferred through a handler.
 */
package com.caldedor.vs4.activity;

class DeferredSetTaskAlt implements Runnable {

    private final GameActivity activity;
    private final int value;
    private final boolean flag;

    DeferredSetTaskAlt(GameActivity activity, int value, boolean flag) {
        this.activity = activity;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        activity.showMilitaryPop(value, flag);
    }
}
