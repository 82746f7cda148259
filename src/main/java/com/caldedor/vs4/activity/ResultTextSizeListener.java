/*
 * Animator callback that applies each animated value as the result label's text size in raw
 * pixels, so a float ValueAnimator resizes the text smoothly.
 */
package com.caldedor.vs4.activity;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.TextView;

class ResultTextSizeListener implements ValueAnimator.AnimatorUpdateListener {
	final HeroSelectActivity activity;
	final TextView label;
	ResultTextSizeListener(HeroSelectActivity activity, TextView label) { this.activity = activity; this.label = label; }
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values, such as one built with ofFloat; any other type
		// fails this cast.
		float textSize = (float)((Float) animation.getAnimatedValue());
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

	}
}
