package com.caldedor.vs4.render;

import android.content.Context;

/**
 * Renderer for view mode 1 (hero select). It draws like the mode 2 renderer; a touch on the view
 * sets holdFrames.
 */
public class HeroRenderer extends MainRenderer {
    public static int holdFrames = 0;

    public HeroRenderer(Context ctx, int w, int h) {
        super(ctx, w, h);
    }
}
