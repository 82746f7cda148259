/*
 * Moves the hero-select tutorial to step 2. It stops the highlight animation, hides the hand
 * pointer and detaches it from the popup layout. It then shows the select-enemy toast and
 * invalidates the hero list so its rows redraw for the new step.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.caldedor.vs4.R;

class TutoEnemyHintTask implements java.lang.Runnable {

    final HeroSelectActivityTuto tutoActivity;

    TutoEnemyHintTask(HeroSelectActivityTuto param1) {
        super();
        tutoActivity = param1;
    }

    public void run() {
        HeroSelectActivityTuto.tutorialStep = 2;
        HeroSelectActivityTuto.highlightView.clearAnimation();
        tutoActivity.handPointer.setVisibility(View.GONE);
        Toast toast = Toast.makeText(tutoActivity, tutoActivity.getString(R.string.tuto_select_enemy), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
        // The pointer is removed from popupLayout, where TutoPopupAnimTask put it, so it has no
        // parent when a later task adds it to a layout again.
        tutoActivity.popupLayout.removeView(tutoActivity.handPointer);
        ((BaseAdapter) ((ListView) tutoActivity.findViewById(R.id.hero_list_view)).getAdapter()).notifyDataSetInvalidated();
    }

}
