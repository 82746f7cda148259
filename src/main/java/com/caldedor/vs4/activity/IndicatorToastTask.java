/*
 * Makes the indicator view visible, sets it blinking, and shows the play-other message as a long
 * toast at the bottom centre.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.caldedor.vs4.R;

class IndicatorToastTask implements Runnable {
  final MainActivity activity;

  IndicatorToastTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    View v = activity.findViewById(R.id.indicator);
    v.setVisibility(View.VISIBLE);

    // Alpha fades from 1 to 0 in 500 ms and back again in reverse, repeating forever, so one full
    // blink takes 1000 ms until the animation is cleared.
    Animation anim = new AlphaAnimation(1.0f, 0.0f);
    anim.setDuration(500);
    anim.setInterpolator(new LinearInterpolator());
    anim.setRepeatCount(Animation.INFINITE);
    anim.setRepeatMode(Animation.REVERSE);
    v.startAnimation(anim);

    Toast toast = Toast.makeText(activity, activity.getString(R.string.sys_msg_play_other), Toast.LENGTH_LONG);
    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    toast.show();
  }
}
