/*
 * Confirmation button listener whose mode picks the server request: 0 sends the popup nickname
 * field's text to ServerApi.changeNickname, and any other mode calls ServerApi.initStatistics.
 * Both paths show the wait popup before the request and hide the confirm popup afterwards.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.widget.EditText;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.ServerApi;

class InfoNameSubmitClickListener implements View.OnClickListener {

    final InfoActivity infoActivity;
    final int mode;

    InfoNameSubmitClickListener(InfoActivity param1, int mode) {
        super();
        infoActivity = param1;
        this.mode = mode;
    }

    public void onClick(View paramView)
    {
        if (mode == 0) {
            String name = "" + ((EditText) infoActivity.findViewById(R.id.pop_input_name_edit)).getText();
            infoActivity.showWaitPopup();
            ServerApi.changeNickname(name, infoActivity);
        } else {
            infoActivity.showWaitPopup();
            ServerApi.initStatistics(infoActivity);
        }
        infoActivity.hideConfirm();
    }
}
