/*
 * Draws a stage preview made of a letterboxed play area, the stage grid and the enemy team. The
 * constructor fills the layout fields shared through GameRenderer and Screen statics.
 * onSurfaceCreated then loads the stage's units and textures and builds two shader programs, and
 * onSurfaceChanged builds the projection. onDrawFrame paints the scene each frame. GL calls these
 * in the order created, changed, draw, so the programs and matrix exist before the first draw.
 * About two seconds after the surface is created, a task on the main thread tells the selection
 * activity to begin.
 */
package com.caldedor.vs4.render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;

import com.caldedor.vs4.activity.CampaignHeroSelectActivity;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.render2.TextureLoader;
import com.caldedor.vs4.spawn.TileGrid;
import com.caldedor.vs4.spawn.UnitDispatch;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MainRenderer implements GLSurfaceView.Renderer {

    /**
     * Product of orthoMatrix and viewMatrix, passed to every draw call; filled in
     * onSurfaceChanged.
     */
    private final float[] mvpMatrix = new float[16];
    private final float[] orthoMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    int sceneId = 0;
    int frameCount = 0;
    /**
     * onDrawFrame skips any frame whose clock time is still before this value.
     */
    long nextFrameTime;
    Context context;
    /**
     * Stays true until onSurfaceCreated has loaded the stage, so drawScene paints only the two
     * plain rectangles until then.
     */
    boolean loading = true;
    public SpriteRenderer renderState = new SpriteRenderer();

    @SuppressLint("NewApi")
	public MainRenderer(Context ctx, int w, int h) {
        context = ctx;
        setupScreen(ctx);
    }

    /**
     * The context must be an Activity, since it is cast to one to reach the display.
     */
    static void setupScreen(Context context) {
        Projectile.clearLists(true);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        // Uses getSize on API levels above 12 and the older width and height getters below that.
        if (Build.VERSION.SDK_INT > 12) {
            display.getSize(realSize);
            GameRenderer.screenWidth = realSize.x;
            GameRenderer.screenHeight = realSize.y;
        } else {
            GameRenderer.screenWidth = display.getWidth();
            GameRenderer.screenHeight = display.getHeight();
        }

        // the virtual resolution replaces the real display size
        GameRenderer.screenWidth = Screen.virtualWidth;
        GameRenderer.screenHeight = Screen.virtualHeight;

        Screen.backRect.left = 0;
        Screen.backRect.right = (int) GameRenderer.screenWidth;
        Screen.backRect.bottom = 0;
        Screen.backRect.top = (int) GameRenderer.screenHeight;


        // Fits a box whose height-to-width ratio is Screen.aspect inside the virtual screen,
        // centred, with the leftover space split into two bars. For example, with a 1000 by 1600
        // screen and aspect 1.5, 1000 * 1.5 = 1500 is under 1600. So isYSpace is set, spaceGap is
        // 100, and the box spans the full width from y 50 to 1550.
        if (GameRenderer.screenWidth * Screen.aspect < GameRenderer.screenHeight) {
            GameRenderer.isYSpace = true;
            GameRenderer.spaceGap = GameRenderer.screenHeight - GameRenderer.screenWidth * Screen.aspect;

            Screen.Screen.left = 0;
            Screen.Screen.right = (int) GameRenderer.screenWidth;
            Screen.Screen.top = (int) (GameRenderer.screenHeight - GameRenderer.spaceGap / 2);
            Screen.Screen.bottom = (int) (GameRenderer.spaceGap / 2);
        } else {
            // Otherwise the box is as tall as the screen and the gap is horizontal: the width left
            // after height / aspect, with half on each side.
            GameRenderer.isYSpace = false;
            GameRenderer.spaceGap = GameRenderer.screenWidth - GameRenderer.screenHeight / Screen.aspect;

            Screen.Screen.left = (int) (GameRenderer.spaceGap / 2);
            Screen.Screen.right = (int) (GameRenderer.screenWidth - GameRenderer.spaceGap / 2);
            Screen.Screen.top = (int) GameRenderer.screenHeight;
            Screen.Screen.bottom = 0;
        }

        // Hero width and spacing scale with unitScale. leftX and rightX are the centres of a hero
        // placed flush against either edge of the box.
        GameRenderer.heroWidth = 68.5f * GameRenderer.unitScale;
        GameRenderer.heroSpacing = 3.5f * GameRenderer.unitScale;
        GameRenderer.leftX = Screen.Screen.left + GameRenderer.heroWidth / 2;
        GameRenderer.rightX = Screen.Screen.right - GameRenderer.heroWidth / 2;

        Log.d("kkk", "mScreenWidth:" + GameRenderer.screenWidth + ", mScreenHeight:" + GameRenderer.screenHeight + ", mUnit:" + GameRenderer.unitScale + ", backR:" + Screen.backRect);

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long time = System.currentTimeMillis();

        // nextFrameTime is set to the time of the last drawn frame.
        if (nextFrameTime > time) return;

        drawScene(mvpMatrix);

        nextFrameTime = time;
        frameCount++;
        // Keeps frameCount cycling from 0 to 9.
        if (frameCount == 10) frameCount = 0;
    }

    private void drawScene(float[] m) {
        // Draw order matters: the back rectangle, then the box, then the grid, the units and the
        // background layer, each painted over what came before.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        renderState.drawRect(Screen.backRect, Screen.tints[0], m, ShaderCompiler.defaultProgram);
        renderState.drawRect(Screen.Screen, Screen.tints[0], m, ShaderCompiler.defaultProgram);

        if (!loading) {
            SpriteRenderer.useAltPalette = false;
            TileGrid.getInstance().drawGrid(m, sceneId, renderState);

            // Each enemy unit in teamB draws itself with the shared sprite renderer and matrix.
            for (int i = 0; i < GameState.teamB.size(); i++) {
                Unit mon = GameState.teamB.get(i);
                GameRenderer.paused = true;
                mon.draw(m, renderState);
            }

            TileGrid.getInstance().drawBackground(m, sceneId);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Keeps the real surface size so TouchHandler can convert touch pixels to virtual
        // coordinates.
        Screen.surfaceHeight = height;
        Screen.surfaceWidth = width;

        // The viewport covers all real pixels while the projection spans the virtual size, so
        // virtual coordinates stretch over the whole surface.
        GLES20.glViewport(0, 0, width, height);

        for (int i = 0; i < 16; i++) {
            orthoMatrix[i] = 0.0f;
            viewMatrix[i] = 0.0f;
            mvpMatrix[i] = 0.0f;
        }
        Matrix.orthoM(orthoMatrix, 0, 0, Screen.virtualWidth, 0, Screen.virtualHeight, 0.0f, 50.0f);
        // Places the camera at z 1 looking at the origin with y up. With near 0 and far 50, the z
        // 0 drawing plane stays visible.
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 1.0f, 0f, 0f, 0f, 0f, 1f, 0f);
        Matrix.multiplyMM(mvpMatrix, 0, orthoMatrix, 0, viewMatrix, 0);
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //load scene
        if (GameState.stageType != 7) {
            // For other stage types, the scene and units come from UnitDispatch by chapter and
            // stage index.
            sceneId = UnitDispatch.getLevel(GameState.chapter, GameState.stageIndex);
            UnitDispatch.loadForType(GameState.chapter, GameState.stageIndex, context);
        } else {
            sceneId = GameState.stageStats.side;

            GameState.stageStats = Encounter.create(GameState.stageStats.type);

            GameState.teamB.clear();
            for (int i = 0; i < GameState.stageStats.monsters.size(); i++) {
                GameState.teamB.add(GameState.stageStats.monsters.get(i));
            }

            CampaignHeroSelectActivity.currentInstance.refreshEnemyPortraits();
        }

        TextureLoader.loadTextures(context);

        // start hero selection.....

        loading = false;

        // Posted on the main looper because startSelection acts on the activity, while this
        // callback runs on the GL thread; the delay is 2000 ms.
        StartDelayTask startTask = new StartDelayTask(this);
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(startTask, 2000);


        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        // Flat-colour program: it transforms positions by uMVPMatrix and paints every fragment
        // vColor; drawScene's rectangles use it.
        String vsh = "" +
                "uniform    mat4        uMVPMatrix;" +
                "attribute  vec4        vPosition;" + // vertex position
                "void main() {" +
                "  gl_Position = uMVPMatrix * vPosition;" +
                "}";

        String fsh = "" +
                "" +
                "precision mediump float;" + // default medium precision
                "uniform vec4 vColor;" + // color
                "void main() {" +
                "  gl_FragColor = vColor;" +
                "}";

        int vertexShader = ShaderCompiler.compileShader(
                GLES20.GL_VERTEX_SHADER,
                vsh);
        int fragmentShader = ShaderCompiler.compileShader(
                GLES20.GL_FRAGMENT_SHADER,
                fsh);

        // Both programs are kept in static ShaderCompiler fields so drawing code elsewhere can
        // bind them.
        ShaderCompiler.defaultProgram = GLES20.
                glCreateProgram();             // create empty OpenGL ES Program
        GLES20.glAttachShader(ShaderCompiler.defaultProgram, vertexShader);   // add the vertex shader to program
        GLES20.glAttachShader(ShaderCompiler.defaultProgram, fragmentShader); // add the fragment shader to program

        GLES20.glLinkProgram(ShaderCompiler.defaultProgram);                  // creates OpenGL ES program executable


        // Textured program: it samples s_texture at the interpolated coordinate and multiplies the
        // result by the alpha vec4, which scales all four channels.
        vsh = "" +
                "uniform mat4 uMVPMatrix;" +
                "attribute vec4 vPosition;" +
                "attribute vec2 a_texCoord;" +
                "varying vec2 v_texCoord;" +
                "void main() {" +
                "  gl_Position = uMVPMatrix * vPosition;" +
                "  v_texCoord = a_texCoord;" +
                "}";

        fsh = "" +
                "precision mediump float;" +
                "varying vec2 v_texCoord;" +
                "uniform sampler2D s_texture;" +
                "uniform vec4 alpha;" +
                "void main() {" +
                "  gl_FragColor = texture2D( s_texture, v_texCoord )*alpha;" +
                "}";

        vertexShader = ShaderCompiler.compileShader(
                GLES20.GL_VERTEX_SHADER,
                vsh);
        fragmentShader = ShaderCompiler.compileShader(
                GLES20.GL_FRAGMENT_SHADER,
                fsh);


        ShaderCompiler.textureProgram = GLES20.
                glCreateProgram();             // create empty OpenGL ES Program
        GLES20.glAttachShader(ShaderCompiler.textureProgram, vertexShader);   // add the vertex shader to program
        GLES20.glAttachShader(ShaderCompiler.textureProgram, fragmentShader); // add the fragment shader to program

        GLES20.glLinkProgram(ShaderCompiler.textureProgram);                  // creates OpenGL ES program executable


        GLES20.glEnable(GLES20.GL_BLEND);
        // Source ONE with ONE_MINUS_SRC_ALPHA blends premultiplied-alpha colours, where each
        // colour already carries its alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    }


}
