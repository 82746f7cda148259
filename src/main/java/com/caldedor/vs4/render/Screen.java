package com.caldedor.vs4.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.caldedor.vs4.R;

/**
 * Screen metrics and areas in game units, colour tables, the server address, debug flags,
 * nickname checks and the game's typeface. Game units: a landscape screen 1920 wide, its height
 * following the display's proportions, y growing upward.
 */
public class Screen {

    /** Port of the game server on this machine (setting vs4.port); the stand-in server listens on it too. */
    public static final int PORT = Integer.getInteger("vs4.port", 18080);
    public static String serverUrl = "http://127.0.0.1:" + PORT + "/";
    public static String baseUrl = serverUrl;

    public static boolean debug = false, debugLog = false, debugMode = false;

    public static int virtualWidth = 1920, virtualHeight, width, height, screenWidth, screenHeight,
            gameWidth, gameHeight, baseHeight;
    /** Pixel size of the game surface and of the view that gets the touches. */
    public static int surfaceWidth, surfaceHeight, viewWidth, viewHeight;
    /** Height / width of the play area. */
    public static float aspect = 1080f / 1920f;
    /** Game units per dp. */
    public static float density = 1f;
    public static float scaleFactor = 3f;

    /** The whole screen. */
    public static final RectF backRect = new RectF();
    /** The play area inside the letterbox; every other name is the same rect. */
    public static final RectF viewRect = new RectF();
    public static final RectF Screen = viewRect, bounds = viewRect, viewport = viewRect, fieldRect = viewRect,
            playArea = viewRect, screenArea = viewRect, screenBounds = viewRect, battleArea = viewRect;
    /** Bars from the top and from the bottom edge; GameRenderer moves their inner edges. */
    public static final RectF topRect = new RectF(), bottomRect = new RectF();

    public static int activeScreen = -1;
    public static boolean mirrored = true, drawing, drawingProjectiles;
    public static int damageOffset = 0, phaseTotal = 10, skillChance = 10;

    /** Flat colours: 0 background, 11 skill icon, 12 the bars, 13-29 a white flash fading out. */
    public static final float[][] colors = new float[30][];
    public static final float[][] tints = colors, texCoordSets = colors;
    /** Sprite multipliers by alpha index - 1: index 1 draws as is, 16 nearly transparent. */
    public static final float[][] alphaColors = palette(1f, 1f, 1f), altAlphaColors = palette(1f, 0.55f, 0.55f),
            specialAlphaColors = palette(0.6f, 0.8f, 1f), specialAltAlphaColors = palette(1f, 0.85f, 0.4f);

    static Typeface typeface;

    static {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        int w = Math.max(m.widthPixels, m.heightPixels), h = Math.min(m.widthPixels, m.heightPixels);
        virtualHeight = h * virtualWidth / w;
        width = screenWidth = gameWidth = virtualWidth;
        height = screenHeight = gameHeight = baseHeight = virtualHeight;
        surfaceWidth = viewWidth = w;
        surfaceHeight = viewHeight = h;
        topRect.set(0, virtualHeight, virtualWidth, virtualHeight);
        bottomRect.set(0, 0, virtualWidth, 0);
        for (int i = 0; i < colors.length; i++) {
            float a = i < 13 ? 1f : (29 - i) / 16f;
            colors[i] = new float[]{a, a, a, a};
        }
        colors[0] = new float[]{0.18f, 0.32f, 0.2f, 1f};
        colors[11] = new float[]{0.1f, 0.1f, 0.3f, 1f};
        colors[12] = new float[]{0f, 0f, 0f, 1f};
    }

    static float[][] palette(float r, float g, float b) {
        float[][] p = new float[16][];
        for (int i = 0; i < 16; i++) {
            float a = 1f - i / 16f;
            p[i] = new float[]{r * a, g * a, b * a, a};
        }
        return p;
    }

    public static float dpToPx(float dp) {
        return dp * density;
    }

    /** Loads the game's font once and returns it. */
    public static Typeface initScreen(Context context) {
        if (typeface == null) typeface = Typeface.createFromAsset(context.getAssets(), "fonts/againts.ttf");
        return typeface;
    }

    public static Typeface getTypeface() {
        return typeface != null ? typeface : Typeface.DEFAULT;
    }

    /** As in Buy2Activity.submitName: not empty, no space, '!', '|' or ':'. */
    public static boolean isNameValid(String nick, Context context) {
        if (!nick.equals("") && !nick.matches(".*[ !|:].*")) return true;
        Toast.makeText(context, context.getString(R.string.sys_msg_not_permit_char), Toast.LENGTH_LONG).show();
        return false;
    }

    public static boolean isValidNick(String nick, Context context) {
        return isNameValid(nick, context);
    }

    /** "-" stands for no nickname (see UserDataCallback). */
    public static boolean isNameAvailable(String nick, Context context) {
        return !nick.equals("-");
    }

    public static boolean isAllowedNick(String nick, Context context) {
        return isNameAvailable(nick, context);
    }
}
