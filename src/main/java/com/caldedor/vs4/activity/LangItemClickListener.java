/*
 * Applies a language choice from the list. It stores the index in GameSettings, closes the
 * language popup, sends the stored nation and language to the server, and marks the language as
 * changed. If a MainActivity instance exists, it is also flagged with needsRecreate.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.callback.ServerApi;

class LangItemClickListener implements View.OnClickListener {

    final LangListAdapter adapter;
    final int langIndex;

    LangItemClickListener(LangListAdapter param1, int param2) {
        super();
        adapter = param1;
        langIndex = param2;
    }

    public void onClick(View v) {
        GameSettings.setLanguage(langIndex, adapter.infoActivity);
        adapter.infoActivity.hideLangPopup();
        // The language is read back from GameSettings after setLanguage, so the server gets the
        // stored value, for example index 1 as "1".
        ServerApi.setNationLang(GameSettings.getUserId(adapter.infoActivity), "" + GameSettings.getNation(adapter.infoActivity), "" + GameSettings.getLanguage(adapter.infoActivity), adapter.infoActivity);
        GameSettings.setLanguageChanged(true, adapter.infoActivity);
        if (MainActivity.instance != null) {
            MainActivity.needsRecreate = true;
        }
    }
}
