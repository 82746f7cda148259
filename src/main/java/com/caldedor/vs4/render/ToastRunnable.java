/*
 * Runnable that shows its stored message as a long toast, placed bottom-centre, over
 * GameActivity.activeInstance. NoEndMission posts it to the main looper.
 */
package com.caldedor.vs4.render;

import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.activity.GameActivity;

final class ToastRunnable implements Runnable{
	final String message;
	ToastRunnable(String message){
		this.message = message;
	}
	public void run() {
		Toast tt = Toast.makeText(GameActivity.activeInstance, message, Toast.LENGTH_LONG);
		tt.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		tt.show(); 
	}
}
