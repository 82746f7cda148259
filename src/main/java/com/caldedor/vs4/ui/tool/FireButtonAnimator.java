/*
 * Static state shared with FireFrameTask: the view, context, frame index, handler and run flag.
 * stopAnimation cancels the pending frame post on the handler and clears the flag.
 */
package com.caldedor.vs4.ui.tool;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public class FireButtonAnimator {

	static View v = null;
	static Context c = null;
	static int frame = 0;
	static boolean animDo = true;
	
	static public void watchLayout(Context context, final ViewGroup viewGroup) {
        final LayoutReadyListener layoutListener = new LayoutReadyListener(viewGroup);
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}
	
	static Handler handler = null;
	
	static public void bindView(Context context, View view) { 
	}
	
	static public void unbindView(Context context, View view) { 
	}
	
	static public void stopAnimation() { 
		if(handler != null) handler.removeCallbacks(r);
		animDo = false;
	}
	
	/**
	 * One shared frame task, so that removeCallbacks in stopAnimation can cancel it.
	 */
	static Runnable r = new FireFrameTask();
}
