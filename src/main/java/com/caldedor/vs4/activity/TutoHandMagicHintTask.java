/*
 * Shows the hint toast for tutorial step 10. It places the hand pointer in the hero list layout
 * right of centre, mirrored horizontally, and shows the tuto_select_mg toast. It then sets
 * tutorial step 10 and invalidates the hero list so its rows redraw.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caldedor.vs4.R;

class TutoHandMagicHintTask implements java.lang.Runnable {

    final HeroSelectActivityTuto tutoActivity;
    TutoHandMagicHintTask(HeroSelectActivityTuto param1)
    {
        super();
        tutoActivity = param1;
    }

    public void run()
    {
        // The pointer is a square of 60 display-scaled units; at scale 2 it is 120 by 120 pixels.
        RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams((int)(60F * MainActivity.getDisplayScale(tutoActivity)), (int)(60F * MainActivity.getDisplayScale(tutoActivity)));
        // Subtracting -150 adds it, so the left edge sits 150 scaled units right of centre: width
        // 1000 at scale 2 gives 500 + 300 = 800.
        layoutparams.leftMargin = (int)((float)(tutoActivity.heroListLayout.getWidth() / 2) - -150F * MainActivity.getDisplayScale(tutoActivity));
        layoutparams.rightMargin = 0;
        // The top edge sits 15 scaled units above centre: height 600 at scale 2 gives 300 - 30 =
        // 270.
        layoutparams.topMargin = (int)((float)(tutoActivity.heroListLayout.getHeight() / 2) - 15F * MainActivity.getDisplayScale(tutoActivity));
        layoutparams.bottomMargin = 0;
        tutoActivity.heroListLayout.addView(tutoActivity.handPointer, layoutparams);
        tutoActivity.handPointer.setVisibility(View.VISIBLE);
        tutoActivity.handPointer.setImageResource(R.drawable.hand);
        // A negative X scale mirrors the hand image; TutoPopupAnimTask sets it back to 1.
        tutoActivity.handPointer.setScaleX(-1F);
        Toast toast = Toast.makeText(tutoActivity, tutoActivity.getString(R.string.tuto_select_mg), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
        HeroSelectActivityTuto.tutorialStep = 10;
        ((BaseAdapter)((ListView)tutoActivity.findViewById(R.id.hero_list_view)).getAdapter()).notifyDataSetInvalidated();
    }
}
