/*
 * Marks its view group with the tag "ok" on the first completed layout, and later layouts see the
 * tag and skip the block.
 */
package com.caldedor.vs4.ui.tool;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewGroup group;

    LayoutReadyListener(ViewGroup group) { this.group = group; }

    @Override
    public void onGlobalLayout() {
        if (group.getTag() == null || !group.getTag().equals("ok")) {
            group.setTag("ok");
            group.getWidth();
        }
    }
}
