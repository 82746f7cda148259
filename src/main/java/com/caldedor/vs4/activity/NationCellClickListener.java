/*
 * Handles a tap on one flag cell in the nation grid. It stores the chosen nation index, closes the
 * picker, and reports the user's nation and language to the server.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;

class NationCellClickListener implements View.OnClickListener {
    final int nationIndex;
    final NationGridAdapter gridAdapter;

    NationCellClickListener(NationGridAdapter gridAdapter, int nationIndex) {
        this.gridAdapter = gridAdapter;
        this.nationIndex = nationIndex;
    }

    @Override
    public void onClick(View view) {
        // Cells past the last flag still get this listener, so indexes at or beyond the flag count
        // are ignored; e.g. index 21 with 20 flags does nothing.
        if (nationIndex < InfoActivity.FLAG_RES_IDS.length) {
            GameSettings.setNationIndex(nationIndex, gridAdapter.infoActivity);
            gridAdapter.infoActivity.hideNationPopup();

            ServerApi.setNationLang(
                    GameSettings.getUserId(gridAdapter.infoActivity),
                    "" + GameSettings.getNationIndex(gridAdapter.infoActivity),
                    "" + GameSettings.getLangIndex(gridAdapter.infoActivity),
                    gridAdapter.infoActivity);
        }
    }
}
