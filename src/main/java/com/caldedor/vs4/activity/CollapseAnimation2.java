/*
 * Animation that shrinks a view's layout height from the given starting height toward zero. On the
 * final frame it sets the view to GONE rather than leaving it at zero height.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation2 extends Animation {
    final View target;
    final int height;

    CollapseAnimation2(View target, int height) {
        this.target = target;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if(interpolatedTime == 1) {
            this.target.setVisibility(View.GONE);
        }else{
            // Example: with height 200 at interpolatedTime 0.25, the height becomes 200 - 50 =
            // 150. requestLayout makes the new height take effect.
            this.target.getLayoutParams().height = this.height - ((int) (this.height * interpolatedTime));
            this.target.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
