/*
 * Points the tutorial at the selection popup. It records popup_select as the highlighted view and
 * moves the unmirrored hand pointer from the hero list layout to near the bottom of the popup
 * layout. It then starts an endless fade on the highlight, which TutoEnemyHintTask later clears
 * while also removing the pointer. Any exception is printed and swallowed, so a failed step leaves
 * the tutorial running.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.caldedor.vs4.R;

class TutoPopupAnimTask implements java.lang.Runnable {

    final HeroSelectActivityTuto tutoActivity;
    TutoPopupAnimTask(HeroSelectActivityTuto param1)
    {
        super();
        tutoActivity = param1;
    }

    public void run()
    {
        try {
            HeroSelectActivityTuto.highlightView = tutoActivity.findViewById(R.id.popup_select);
            tutoActivity.handPointer.setImageResource(R.drawable.hand);
            tutoActivity.handPointer.setScaleX(1F);
            // Detaching the pointer from heroListLayout first lets popupLayout adopt it, since a
            // view can have only one parent.
            tutoActivity.heroListLayout.removeView(tutoActivity.handPointer);
            RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams((int)(60F * MainActivity.getDisplayScale(tutoActivity)), (int)(60F * MainActivity.getDisplayScale(tutoActivity)));
            // The left edge sits 100 scaled units left of centre: width 800 at scale 1.5 gives 400
            // - 150 = 250.
            layoutparams.leftMargin = (int)((float)(tutoActivity.popupLayout.getWidth() / 2) - 100F * MainActivity.getDisplayScale(tutoActivity));
            layoutparams.rightMargin = 0;
            // The top edge sits 80 scaled units above the bottom: height 600 at scale 1.5 gives
            // 600 - 120 = 480.
            layoutparams.topMargin = (int)((float)tutoActivity.popupLayout.getHeight() - 80F * MainActivity.getDisplayScale(tutoActivity));
            layoutparams.bottomMargin = 0;
            tutoActivity.popupLayout.addView(tutoActivity.handPointer, layoutparams);
            tutoActivity.handPointer.setVisibility(View.VISIBLE);
            // Fades from opaque to transparent over 500 ms, reversing on each cycle and repeating
            // forever (-1), so the view pulses until clearAnimation is called.
            Animation animation = new AlphaAnimation(1F, 0F);
            animation.setDuration(500L);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(-1);
            animation.setRepeatMode(Animation.REVERSE);
            HeroSelectActivityTuto.highlightView.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
