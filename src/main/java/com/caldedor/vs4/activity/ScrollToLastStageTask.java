/*
 * Runnable that scrolls the stage popup list to its last entry. For example, with 5 entries it
 * selects position 4.
 */
package com.caldedor.vs4.activity;

class ScrollToLastStageTask implements Runnable {

    final StageSelectActivity activity;

    ScrollToLastStageTask(StageSelectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.popupList.setSelection(activity.popupList.getAdapter().getCount() - 1);
    }
}
