/*
 * Ends the hero-select tutorial: it sets step 12, invalidates the hero list, hides the hand
 * pointer and shows the done toast, then resets the static step to 0.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.caldedor.vs4.R;

class TutoFinishTask implements java.lang.Runnable {

    TutoFinishTask (HeroSelectActivityTuto param1)
    {
        super();
        tutoActivity = param1;
    }

    final HeroSelectActivityTuto tutoActivity;

    public void run()
    {
        HeroSelectActivityTuto.tutorialStep = 12;
        ((BaseAdapter)((ListView)tutoActivity.findViewById(R.id.hero_list_view)).getAdapter()).notifyDataSetInvalidated();
        tutoActivity.handPointer.setVisibility(View.GONE);
        Toast toast = Toast.makeText(tutoActivity, tutoActivity.getString(R.string.tuto_select_done), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
        HeroSelectActivityTuto.tutorialStep = 0;
    }
}
