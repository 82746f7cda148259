/*
 * Ends the tutorial with a win. It shows the result popup with the win message, plays sound 1 at
 * full volume and stops the background music. It then queues TutoFinishTask2 to close the activity
 * four seconds later and shows the tutorial-end toast.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameSettings;
import com.caldedor.vs4.render.SoundManager;

class TutoEndTask implements Runnable {

    final TutoActivity activity;

    TutoEndTask(TutoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.resultPop.setVisibility(View.VISIBLE);
        activity.showResultMsg(R.id.msg_in_result_pop_win);
        SoundManager.playSoundWithVolume(1, 1.0f);
        SoundManager.stopBgm();
        Runnable finishRun = new TutoFinishTask2(this);
        // The handler is bound to the main looper, so the delayed finish runs on the UI thread
        // whatever thread runs this task.
        Handler finishHandler = new Handler(Looper.getMainLooper());
        finishHandler.postDelayed(finishRun, 4000);
        // The tutorial step is reset to 0 right away, before the delayed finish runs.
        GameSettings.mode = 0;

        Toast toast = Toast.makeText(activity, activity.getString(R.string.tuto_end), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        toast.show();
    }
}
