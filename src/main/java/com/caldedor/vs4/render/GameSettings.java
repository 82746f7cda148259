package com.caldedor.vs4.render;

import android.content.Context;

/**
 * The renderer of GameSurfaceView mode 3, the tutorial battle, with the tutorial's battle step:
 * in steps 2, 4 and 6 the game waits for a tap on the flashing skill slot, which moves it on by one.
 */
public class GameSettings extends GameRenderer {

    public static int mode = 0;
    /** Frames left in the slot's flash cycle. */
    public static int holdTimer = 0;

    public GameSettings(Context context, int w, int h) {
        super(context, w, h);
    }
}
