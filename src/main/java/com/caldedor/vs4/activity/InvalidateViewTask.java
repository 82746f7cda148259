/*
 * Requests a redraw of the overlay view, and does nothing when overlayView is null.
 */
package com.caldedor.vs4.activity;

class InvalidateViewTask implements Runnable {

    private final GameActivity activity;

    InvalidateViewTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.overlayView != null) {
            activity.overlayView.invalidate();
        }
    }
}
