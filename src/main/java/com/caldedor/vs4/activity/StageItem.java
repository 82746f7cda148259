/*
 * Row model for one stage in the stage list, read by StageListAdapter.
 */
package com.caldedor.vs4.activity;

class StageItem {

    String name;
    /**
     * StageListAdapter reads this array's length, so it must be assigned before the item is bound.
     */
    int[] heroIds;
    int stars;
    int number;
    final StageSelectActivity owner;

    StageItem(StageSelectActivity activity) {
        this.owner = activity;
        stars = 0;
        number = 0;
    }
}
