package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.R;

/**
 * Retry button on result popup.
 * Hides result popup and re-enters the game view.
 */
class RetryClickListener implements View.OnClickListener {

    private final ShowResultTask task;

    RetryClickListener(ShowResultTask task) {
        this.task = task;
    }

    /**
     * backPressed is raised before restart; ResetBattleTask clears it again. The button is hidden
     * so it is not offered twice.
     */
    @Override
    public void onClick(View view) {
        task.activity.resultPop.setVisibility(View.GONE);
        task.activity.backPressed = true;
        task.activity.restart(task.activity);
        task.activity.findViewById(R.id.retry_in_result_pop).setVisibility(View.GONE);
    }
}
