/*
 * Tap listener that reads the popup nickname field and passes its text to InfoActivity.saveNick,
 * the same call the nickname editor listener makes on Enter.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.widget.EditText;

import com.caldedor.vs4.R;

class InfoNameInputClickListener implements View.OnClickListener {

    final InfoActivity infoActivity;

    InfoNameInputClickListener(InfoActivity param1) {
        super();
        infoActivity = param1;
    }

    public void onClick(View v) {
        String nick_send = ""+((EditText)infoActivity.findViewById(R.id.pop_input_name_edit)).getText();
        infoActivity.saveNick(nick_send);
    }
}
