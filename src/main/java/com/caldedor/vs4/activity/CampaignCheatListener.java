/*
 * Debug shortcut on the info screen's first row: the tap count kept on the shared adapter picks
 * which campaign's stage results are rewritten through GameSettings, and a toast confirms each
 * step. Taps nine to fourteen each write result 3 to one campaign's stages, and tap twenty writes
 * 0 to every stage. Every tap is logged, and other counts change nothing.
 */
package com.caldedor.vs4.activity;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.GameState;

// Repeated taps on the version row mark whole campaigns as cleared, or reset them.
class CampaignCheatListener implements View.OnClickListener {
    /**
     * Owns the tap counter and the activity used as Context. The counter lives on the adapter, so
     * it survives this listener being recreated each time the row is rebound.
     */
    final InfoListAdapter adapter;

    CampaignCheatListener(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The counter is never reset here, so each threshold fires once per adapter, and taps past
        // twenty change nothing.
        ++adapter.tapCount;
        Log.d("kkk", "click..." + adapter.tapCount);
        Toast toast;
        if (adapter.tapCount == 9) {
            // The loop bound comes from heroSlotLimits at the campaign's index, so the array needs
            // at least six entries for taps nine to fourteen; e.g. a limit of 10 writes stages 0
            // through 9.
            for (int j = 0; j < GameState.heroSlotLimits[0]; ++j) {
                GameSettings.setStageResult(0, j, 3, adapter.infoActivity);
            }
            toast = Toast.makeText(adapter.infoActivity, "Campaign I cleared.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        } else if (adapter.tapCount == 10) {
            for (int j = 0; j < GameState.heroSlotLimits[1]; ++j) {
                GameSettings.setStageResult(1, j, 3, adapter.infoActivity);
            }
            toast = Toast.makeText(adapter.infoActivity, "Campaign II cleared.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        } else if (adapter.tapCount == 11) {
            for (int j = 0; j < GameState.heroSlotLimits[2]; ++j) {
                GameSettings.setStageResult(2, j, 3, adapter.infoActivity);
            }
            toast = Toast.makeText(adapter.infoActivity, "Campaign III cleared.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        } else if (adapter.tapCount == 12) {
            for (int j = 0; j < GameState.heroSlotLimits[3]; ++j) {
                GameSettings.setStageResult(3, j, 3, adapter.infoActivity);
            }
            toast = Toast.makeText(adapter.infoActivity, "Campaign IV cleared.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        } else if (adapter.tapCount == 13) {
            for (int j = 0; j < GameState.heroSlotLimits[4]; ++j) {
                GameSettings.setStageResult(4, j, 3, adapter.infoActivity);
            }
            toast = Toast.makeText(adapter.infoActivity, "Campaign V cleared.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        } else if (adapter.tapCount == 14) {
            for (int j = 0; j < GameState.heroSlotLimits[5]; ++j) {
                GameSettings.setStageResult(5, j, 3, adapter.infoActivity);
            }
            toast = Toast.makeText(adapter.infoActivity, "Campaign VI cleared.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        } else if (adapter.tapCount == 20) {
            // A fixed range of 15 stages for the first three campaigns is written first, then the
            // loop below covers every index of heroSlotLimits using each campaign's own limit.
            for (int j = 0; j < 15; ++j) {
                GameSettings.setStageResult(0, j, 0, adapter.infoActivity);
                GameSettings.setStageResult(1, j, 0, adapter.infoActivity);
                GameSettings.setStageResult(2, j, 0, adapter.infoActivity);
            }
            for (int i = 0; i < GameState.heroSlotLimits.length; ++i) {
                for (int j = 0; j < GameState.heroSlotLimits[i]; ++j) {
                    GameSettings.setStageResult(i, j, 0, adapter.infoActivity);
                }
            }
            toast = Toast.makeText(adapter.infoActivity, "Campaign init.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }
}
