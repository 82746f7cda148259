/*
 * Row model for one campaign in StageSelectActivity's campaign list, read by CampaignListAdapter.
 */
package com.caldedor.vs4.activity;

class CampaignItem {

    String title;
    String subtitle;
    String description;
    String key;
    int order;
    int state;
    boolean completed;
    boolean enabled;
    final StageSelectActivity owner;

    /**
     * New items start with state 0, not completed, and enabled.
     */
    CampaignItem(StageSelectActivity activity) {
        this.owner = activity;
        state = 0;
        completed = false;
        enabled = true;
    }
}
