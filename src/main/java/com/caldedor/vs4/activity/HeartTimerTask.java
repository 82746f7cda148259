/*
 * Heart tick on the main activity. While heartsAnimating is set, it reschedules the activity's
 * heartAnimRunnable one second later. If GameSettings is enabled, it then refreshes the hearts
 * from the rage value, reports a positive heart count to the server, and shows or hides the
 * countdown text.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.settings.GameSettings;

class HeartTimerTask implements Runnable {
  final MainActivity activity;

  HeartTimerTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity == null) return;
    if (activity.heartsAnimating == false) return;

    // Rescheduling happens before the work, so clearing heartsAnimating is what ends the loop.
    new Handler(Looper.getMainLooper()).postDelayed(activity.heartAnimRunnable, 1000);

    if (GameSettings.enabled) {

      activity.updateHearts(GameState.getRage());

      int heart_count = GameSettings.getHeartCount(activity);

      if (heart_count > 0) {
        // 서버에 heart count update
        ServerApi.setHeart(GameSettings.getUserId(activity), "" + heart_count, activity);
      }

      long remain_ms = GameSettings.getHeartRemainMs(activity);
      TextView tv = (TextView) activity.findViewById(R.id.heart_time);
      if (remain_ms == -1) {
        tv.setVisibility(View.GONE);
      } else {
        tv.setVisibility(View.VISIBLE);
        // rem_sec counts down from 600. For example, remain_ms 125000 gives rem_sec 475, min 7,
        // sec 55 and the text 7:55; a sec below 10 gets a leading zero, as in 7:05.
        int rem_sec = 600 - (int) (remain_ms / 1000);

        // <timer text update>
        int min = (int) (Math.floor(rem_sec / 60.0));
        int sec = rem_sec % 60;

        String sec_str = (sec < 10) ? ("0" + sec) : ("" + sec);
        String timer_str = min + ":" + sec_str;
        tv.setText(timer_str);
        // </timer text update>
      }
    }
  }
}
