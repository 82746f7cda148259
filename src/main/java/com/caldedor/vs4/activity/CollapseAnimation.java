/*
 * Animation that shrinks a view's layout height linearly from startHeight toward zero and removes
 * it from layout with GONE on the final frame.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation { 
	final int startHeight;
	final View view;
	CollapseAnimation(View view, int startHeight) { this.view = view; this.startHeight = startHeight; } 
	protected void applyTransformation(float interpolatedTime, Transformation t) { 
	    // On the last frame the view goes GONE instead of getting height 0; for example,
	    // startHeight 120 at time 0.25 gives height 120 - 30 = 90.
	    if(interpolatedTime == 1){ 
	        view.setVisibility(View.GONE); 
	    }else{ 
	        view.getLayoutParams().height = startHeight - (int)(startHeight * interpolatedTime); 
	        view.requestLayout(); 
	    } 
	}
	/**
	 * Tells the framework that the view's bounds change on every frame.
	 */
	public boolean willChangeBounds() { return true; } 
}
