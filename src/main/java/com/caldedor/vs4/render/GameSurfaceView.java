/*
 * Hosts one OpenGL ES 2.0 surface whose renderer is picked once, in the constructor, by the mode
 * argument. The same mode number is given to a touch handler, so input and drawing agree on which
 * screen is shown. The surface redraws continuously on the GL thread. The pause and resume
 * overrides call into the mode 0 renderer only when it was created.
 */
package com.caldedor.vs4.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GameSurfaceView extends GLSurfaceView {
    int renderMode;
    public GameRenderer renderer0;
    public TouchHandler touchHandler;
    public HeroRenderer renderer1;
    public MainRenderer renderer2;
    public GameSettings renderer3;
    public GalleryView renderer4;

    public GameRenderer getRenderer() {
        // Mode 0 gives renderer0, mode 3 gives renderer3, and any other mode gives renderer4.
        return this.renderMode == 0 ? this.renderer0 : this.renderMode == 3 ? this.renderer3 : this.renderer4;
    }

    public GameSurfaceView(Context ctx, int width, int height, int mode) {
        super(ctx);

        this.renderMode = mode;

        // Must come before setRenderer, because setRenderer starts the GL thread and that thread
        // reads the client version when it creates its context.
        setEGLContextClientVersion(2);

        // Set the Renderer for drawing on the GLSurfaceView
        if (this.renderMode == 0) {
            this.renderer0 = new GameRenderer(ctx, width, height);
            this.setRenderer(this.renderer0);
        } else if (this.renderMode == 1) {
            this.renderer1 = new HeroRenderer(ctx, width, height);
            this.setRenderer(this.renderer1);
        } else if (this.renderMode == 2) {
            this.renderer2 = new MainRenderer(ctx, width, height);
            this.setRenderer(this.renderer2);
        } else if (this.renderMode == 3) {
            this.renderer3 = new GameSettings(ctx, width, height);
            this.setRenderer(this.renderer3);
        } else {
            this.renderer4 = new GalleryView(ctx, width, height);
            this.setRenderer(this.renderer4);
        }

        // Render the view continuously
        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        touchHandler = new TouchHandler();
        // The handler branches on touchMode, so it gets the same mode number that picked the
        // renderer.
        touchHandler.touchMode = this.renderMode;
        this.setOnTouchListener(touchHandler);

    }

    @Override
    public void onPause() {
        super.onPause();

        if (renderer0 != null) renderer0.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (renderer0 != null) renderer0.markFrameStart();
    }

}
