/*
 * Retry that CallbackDispatcher posts with a delay. When run, it hands the saved server callback
 * arguments straight to the static onServerUpdate.
 */
package com.caldedor.vs4.activity;

class DelayedDispatchRunnable implements Runnable {
    final CallbackDispatcher dispatcher;
    final Object[] args;

    DelayedDispatchRunnable(CallbackDispatcher dispatcher, Object[] args) {
        this.dispatcher = dispatcher;
        this.args = args;
    }

    @Override
    public void run() {
        HeroSelectActivityOnline.onServerUpdate(args);
    }
}
