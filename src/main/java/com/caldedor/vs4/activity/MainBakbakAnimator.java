/*
 * Cycles the mainbakbak image through four frames by stepping the activity's shared bakbakFrame
 * counter. It reposts itself on the main looper every 500 ms as long as activity is non-null.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.caldedor.vs4.R;

class MainBakbakAnimator implements Runnable {
	MainBakbakAnimator(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void run() {
		if (activity != null) {
			ImageView baka = (ImageView) activity.findViewById(R.id.mainbakbak);
			activity.bakbakFrame++;
			// Wraps the counter: after 3 it steps to 4 and resets to 0, so frames run 0, 1, 2, 3
			// and repeat.
			if (activity.bakbakFrame == 4) {
				activity.bakbakFrame = 0;
			}				
			if (activity.bakbakFrame == 0) {
				baka.setImageResource(R.drawable.mainbakbak1);
			}
			else if (activity.bakbakFrame == 1) {
				baka.setImageResource(R.drawable.mainbakbak2);
			}
			else if (activity.bakbakFrame == 2) {
				baka.setImageResource(R.drawable.mainbakbak3);
			}
			else {
				baka.setImageResource(R.drawable.mainbakbak4);
			}				
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(this, 500);
		}	
	}
}
