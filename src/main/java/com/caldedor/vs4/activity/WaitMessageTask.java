/*
 * Self-repeating task that shows a random wait message from the activity's list and runs again
 * every 5000 ms.
 */
package com.caldedor.vs4.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;

class WaitMessageTask implements Runnable {
  final MainActivity activity;
  int counter;

  WaitMessageTask(MainActivity activity) {
    this.activity = activity;
    counter = 0;
  }

  @Override
  public void run() {
    if (activity == null) return;

    TextView tv = (TextView) activity.findViewById(R.id.game_wait_msg);
    // waitMessages must not be empty, because nextInt throws for a bound of 0.
    int index = GameRenderer.getRandom().nextInt(activity.waitMessages.length);
    tv.setText(activity.getResources().getString(activity.waitMessages[index]));
    tv.setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    // Reposting itself keeps the loop going until the runnable is removed from uiHandler.
    activity.uiHandler.postDelayed(this, 5000);
    if (counter % 2 == 0) {
    }
    counter++;
  }
}
