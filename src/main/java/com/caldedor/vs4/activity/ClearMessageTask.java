/*
 * Runnable that empties the activity's remaining-time text. It changes a view, so it belongs on
 * the UI thread.
 */
package com.caldedor.vs4.activity;

class ClearMessageTask implements Runnable {

    private final GameActivity activity;

    ClearMessageTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.remainTimeText.setText("");
    }
}
