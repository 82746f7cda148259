/*
 * Plays a stage's cut-scene on a GLSurfaceView and shows speech text over it in a
 * SpeechBubbleView. onCreate loads the story before the surface exists. The GL thread then creates
 * the sprite renderer and builds the camera matrix from Screen's size. Each frame passes that
 * matrix and renderer to StoryScheduler.advance. The first frame that reports the end sets ended.
 * The static instance points at the live screen and is cleared only by its own destroy.
 */
package com.caldedor.vs4.activity;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.spawn.StoryScheduler;
import com.caldedor.vs4.ui.tool.SpeechBubbleView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Cut-scene of a campaign stage: StoryScheduler plays the stage's scripted events, one tick per
 * GL frame, and speaks through showSpeech; when it ends, StoryEndTask moves the chain on.
 */
public class StoryActivity extends Activity implements GLSurfaceView.Renderer {

    public static StoryActivity instance;
    View resultPop;
    TextView titleText;
    SpeechBubbleView messageView;
    final float[] matrix = new float[16];
    final float[] projection = new float[16];
    final float[] view = new float[16];
    SpriteRenderer batch;
    /**
     * Makes the end post only once; once it is set, later frames stop advancing the scheduler.
     */
    boolean ended = false;
    /**
     * Bound to the main looper because onDrawFrame runs on the GL thread, and the end and
     * invalidate tasks must run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        instance = this;
        resultPop = findViewById(R.id.result_pop);
        titleText = (TextView) findViewById(R.id.title_in_result_pop);
        findViewById(R.id.ok_in_result_pop).setOnClickListener(new StoryCloseClickListener(this));
        StoryScheduler.loadStory();

        ViewGroup root = (ViewGroup) findViewById(R.id.story_lay);
        GLSurfaceView surface = new GLSurfaceView(this);
        surface.setEGLContextClientVersion(2);
        surface.setRenderer(this);
        // Index 0 draws the GL surface first, behind the speech bubble view added at index 1.
        root.addView(surface, 0);
        messageView = new SpeechBubbleView(this);
        root.addView(messageView, 1);
    }

    public void showSpeech(Unit unit, int textId) {
        messageView.show(unit, getString(textId));
    }

    public void showSpeech(Unit unit, int textId, int direction) {
        messageView.showWithDirection(unit, getString(textId), direction);
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        batch = new SpriteRenderer();
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Orthographic projection in Screen units: x from 0 to Screen.width, y from 0 to
        // Screen.height. With the eye at z 1 looking at the origin with y up, the product stored
        // in matrix maps those coordinates onto the viewport.
        Matrix.orthoM(projection, 0, 0, Screen.width, 0, Screen.height, 0, 50);
        Matrix.setLookAtM(view, 0, 0, 0, 1.0f, 0, 0, 0, 0, 1.0f, 0);
        Matrix.multiplyMM(matrix, 0, projection, 0, view, 0);
    }

    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (!ended && StoryScheduler.advance(matrix, false, batch)) {
            ended = true;
            handler.post(new StoryEndTask(this));
        }
        // Posted on every frame, even after the story has ended.
        handler.post(new StoryInvalidateTask(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }
}
