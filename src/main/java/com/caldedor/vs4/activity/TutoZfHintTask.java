/*
 * Starts tutorial step 1. It puts the hand pointer in the hero list layout, left of and above
 * centre, and shows the tuto_select_zf toast. It then sets the static step to 1 and invalidates
 * the hero list so its rows redraw.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caldedor.vs4.R;

class TutoZfHintTask implements java.lang.Runnable {

    final HeroSelectActivityTuto tutoActivity;
    TutoZfHintTask(HeroSelectActivityTuto param1)
    {
        super();
        tutoActivity = param1;
    }

    public void run()
    {
        // Posted 3.5 s after the screen opens: once Back has closed it, there is no hint to give.
        if (tutoActivity.isFinishing()) return;
        // The pointer is a square of 60 display-scaled units.
        RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams((int)(60F * MainActivity.getDisplayScale(tutoActivity)), (int)(60F * MainActivity.getDisplayScale(tutoActivity)));
        // The left edge sits 230 scaled units left of centre: width 1000 at scale 2 gives 500 -
        // 460 = 40. The halving is integer division, so width 1001 also gives 500.
        layoutparams.leftMargin = (int)((float)(tutoActivity.heroListLayout.getWidth() / 2) - 230F * MainActivity.getDisplayScale(tutoActivity));
        layoutparams.rightMargin = 0;
        // The top edge sits 135 scaled units above centre: height 800 at scale 2 gives 400 - 270 =
        // 130.
        layoutparams.topMargin = (int)((float)(tutoActivity.heroListLayout.getHeight() / 2) - 135F * MainActivity.getDisplayScale(tutoActivity));
        layoutparams.bottomMargin = 0;
        tutoActivity.heroListLayout.addView(tutoActivity.handPointer, layoutparams);
        tutoActivity.handPointer.setVisibility(View.VISIBLE);
        Toast toast = Toast.makeText(tutoActivity, tutoActivity.getString(R.string.tuto_select_zf), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
        HeroSelectActivityTuto.tutorialStep = 1;
        ((BaseAdapter)((ListView)tutoActivity.findViewById(R.id.hero_list_view)).getAdapter()).notifyDataSetInvalidated();
    }
}
