// The start: runs the app under Robolectric as a device would, and plays the steps given on the
// command line (-Dsteps="..."). A stand-in for a phone and the person using it, not a test.
// The game's server stand-ins (GameServer, SocketServer) run on this machine meanwhile.
//   tap:ID  type:ID=TEXT  done:ID  touch:X,Y  back  wait:MS  frames:N  png:FILE  coupon:CODE=MONEY
//   peer:join|find|leave|talk=TEXT  (the other phone, Peer: joins the room shown, searches,
//   drops, or sends TEXT as its user's talk)
package com.caldedor.vs4.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.caldedor.vs4.render.Screen;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Device.run starts GameServer at Screen.PORT + 1 and SocketServer, launches the app, then settles
 * and reports after the launch and after each whitespace-separated step, stopping both servers in
 * a finally block. Activities live in stack, Robolectric controllers whose request codes sit in
 * requests at the same index; settle loops at most 50 rounds, idling the main looper, pushing
 * started activities and popping a finishing top one, whose result reaches the one below through
 * onActivityResult when its code is not negative. Views are found in a showing latest dialog
 * first, then the top activity.
 */
public class StartDriver {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w800dp-h480dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Device {
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        private final List<Integer> requests = new ArrayList<>();
        private final Set<GLSurfaceView> surfaces = new HashSet<>();
        private int toasts;

        @Test
        public void run() throws Exception {
            // A device plays its sounds: every media file opens, 10 min long (a shadow player that
            // loops slows down with each round).
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
            GameServer.start(Screen.PORT + 1);
            SocketServer.start();
            try {
                Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
                push(launch, -1);
                settle();
                report("start");
                for (String step : System.getProperty("steps", "").split("\\s+")) {
                    if (!step.isEmpty()) {
                        play(step.trim());
                        settle();
                        report(step.trim());
                    }
                }
            } finally {
                SocketServer.stop();
                GameServer.stop();
            }
        }

        private Activity top() {
            return stack.get(stack.size() - 1).get();
        }

        private void push(Intent intent, int request) throws Exception {
            // An intent without a component, such as a chooser, opens no screen here as it would
            // on a device; only the wrapped intent's action and its data or EXTRA_TEXT are
            // printed.
            if (intent.getComponent() == null) {
                // Another app's screen (share sheet, browser) isn't here: what it is handed is printed
                Intent out = intent.hasExtra(Intent.EXTRA_INTENT) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
                System.out.println("  to another app: " + out.getAction() + " " + (out.getData() != null ? out.getData() : out.getStringExtra(Intent.EXTRA_TEXT)));
                return;
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            requests.add(request);
        }

        /** Runs posted work, starts the activities that were started, closes the finished ones. */
        private void settle() throws Exception {
            for (int round = 0; round < 50; round++) {
                idle(0);
                ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
                if (next != null) {
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    push(next.intent, next.requestCode);
                    continue;
                }
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (started != null) {
                    push(started, -1);
                    continue;
                }
                if (top().isFinishing() && stack.size() > 1) {
                    ShadowActivity done = shadowOf(top());
                    int request = requests.remove(requests.size() - 1);
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                    ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                    back.restart();
                    if (request >= 0) {
                        // The result is handed over by reflection after restart and before resume,
                        // where a device also delivers it, just ahead of onResume.
                        ReflectionHelpers.callInstanceMethod(Activity.class, back.get(), "onActivityResult",
                                ClassParameter.from(int.class, request),
                                ClassParameter.from(int.class, done.getResultCode()),
                                ClassParameter.from(Intent.class, done.getResultIntent()));
                    }
                    back.resume();
                    continue;
                }
                return;
            }
        }

        /** Lets ms pass on the main looper, giving background threads real time to answer. */
        private void idle(long ms) throws InterruptedException {
            long left = ms;
            do {
                long step = Math.min(left, 50);
                Thread.sleep(2);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
                left -= step;
            } while (left > 0);
        }

        private void play(String step) throws Exception {
            String cmd = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            switch (cmd) {
                case "tap": {
                    View v = find(arg);
                    if (v != null) {
                        touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
                        if (!v.hasOnClickListeners() || !v.isClickable()) {
                            v.performClick();
                        }
                    }
                    break;
                }
                case "type": {
                    View v = find(arg.substring(0, arg.indexOf('=')));
                    if (v instanceof TextView) {
                        ((TextView) v).setText(arg.substring(arg.indexOf('=') + 1));
                    }
                    break;
                }
                case "done": {
                    View v = find(arg);
                    if (v instanceof TextView) {
                        ((TextView) v).onEditorAction(EditorInfo.IME_ACTION_DONE);
                    }
                    break;
                }
                case "touch": {
                    String[] xy = arg.split(",");
                    touch(top().getWindow().getDecorView(), Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    break;
                }
                case "back": {
                    // the key goes to the window in front, whose onKeyDown sees it, as on a device
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                        KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                        if (dialog != null && dialog.isShowing()) dialog.dispatchKeyEvent(key);
                        else top().dispatchKeyEvent(key);
                    }
                    break;
                }
                case "wait":
                    idle(Long.parseLong(arg));
                    break;
                case "frames":
                    frames(Integer.parseInt(arg));
                    break;
                case "png":
                    png(arg);
                    break;
                case "coupon":
                    GameServer.addCoupon(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
                    break;
                case "peer":
                    Peer.start(arg, top());
                    break;
                default:
                    System.out.println("unknown step: " + step);
            }
        }

        private void touch(View v, float x, float y) {
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
            MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
            v.dispatchTouchEvent(down);
            v.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
        }

        private View find(String name) {
            int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
            View v = null;
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (id != 0 && dialog != null && dialog.isShowing()) {
                v = dialog.findViewById(id);
            }
            if (id != 0 && v == null) {
                v = top().getWindow().getDecorView().findViewById(id);
            }
            if (v == null || !v.isShown()) {
                System.out.println("  (" + name + " is not shown)");
                return null;
            }
            return v;
        }

        /** Stands in for the GL thread: creates each surface once, then draws N frames. */
        private void frames(int n) throws InterruptedException {
            List<GLSurfaceView> views = new ArrayList<>();
            collect(top().getWindow().getDecorView(), GLSurfaceView.class, views);
            for (int i = 0; i < n; i++) {
                for (GLSurfaceView view : views) {
                    GLSurfaceView.Renderer r = ReflectionHelpers.getField(view, "mRenderer");
                    if (r == null) {
                        continue;
                    }
                    if (surfaces.add(view)) {
                        r.onSurfaceCreated(null, null);
                        View root = top().getWindow().getDecorView();
                        r.onSurfaceChanged(null, view.getWidth() > 0 ? view.getWidth() : root.getWidth(),
                                view.getHeight() > 0 ? view.getHeight() : root.getHeight());
                    }
                    r.onDrawFrame(null);
                }
                idle(16);
            }
        }

        private void png(String file) throws Exception {
            View root = top().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.getWindow().getDecorView().draw(new Canvas(bitmap));
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file);
        }

        private static <T> void collect(View v, Class<T> type, List<T> into) {
            if (type.isInstance(v)) {
                into.add(type.cast(v));
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    collect(((ViewGroup) v).getChildAt(i), type, into);
                }
            }
        }

        private void report(String step) {
            System.out.println("== " + step + " -> " + top().getClass().getSimpleName()
                    + (stack.size() > 1 ? " (" + stack.size() + " open)" : ""));
            List<TextView> texts = new ArrayList<>();
            collect(top().getWindow().getDecorView(), TextView.class, texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), TextView.class, texts);
            }
            StringBuilder shown = new StringBuilder();
            for (TextView t : texts) {
                if (t.isShown() && t.getText().length() > 0) {
                    shown.append(shown.length() > 0 ? " | " : "").append(t.getText());
                }
            }
            System.out.println("  texts: " + shown);
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
