/*
 * Button path to the same submit as the keyboard listener: it reads the name edit field as a
 * String and passes it to submitName.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.widget.EditText;

import com.caldedor.vs4.R;

class NameInputClickListener implements View.OnClickListener {
  final MainActivity activity;

  NameInputClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    String name = "" + ((EditText) activity.findViewById(R.id.pop_input_name_edit)).getText();
    activity.submitName(name);
  }
}
