/*
 * Captures a value and a flag at construction and later passes them to showMilitaryPop, so the
 * popup call can be posted to a handler or delayed.
 */
package com.caldedor.vs4.activity;

class DeferredSetTask implements Runnable {

    private final GameActivity activity;
    private final int value;
    private final boolean flag;

    DeferredSetTask(GameActivity activity, int value, boolean flag) {
        this.activity = activity;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        activity.showMilitaryPop(value, flag);
    }
}
