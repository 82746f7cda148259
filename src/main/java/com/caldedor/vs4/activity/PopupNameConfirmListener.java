/*
 * Reads the text in pop_input_name_edit when clicked and passes it to Buy2Activity.submitName;
 * appending "" turns the Editable into a String.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.widget.EditText;

import com.caldedor.vs4.R;

class PopupNameConfirmListener implements View.OnClickListener {
    final Buy2Activity activity;

    PopupNameConfirmListener(Buy2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View viewx) {
        String name = ((EditText)activity.findViewById(R.id.pop_input_name_edit)).getText()+"";
        activity.submitName(name);
    }
}
