/*
 * Click handler for a stage row. It opens the difficulty popup for that row's position.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class StageItemClickListener implements View.OnClickListener {

    final StageListAdapter adapter;
    final int position;

    StageItemClickListener(StageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        adapter.activity.showDifficultyPopup(position);
    }
}
