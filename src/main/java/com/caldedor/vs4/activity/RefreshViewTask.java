/*
 * Calls clear on the overlay view when it exists; a null overlayView makes the task a no-op.
 */
package com.caldedor.vs4.activity;

class RefreshViewTask implements Runnable {

    private final GameActivity activity;

    RefreshViewTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.overlayView != null) {
            activity.overlayView.clear();
        }
    }
}
