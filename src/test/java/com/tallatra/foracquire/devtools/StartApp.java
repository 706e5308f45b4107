/*
 * Walks through the app's screens under Robolectric for a developer. It starts the replacement
 * server, then runs the nested Screen test with JUnitCore. That test builds the launcher activity,
 * polls for the next activity the app starts and builds that one in turn. On each screen it denies
 * any permission request and prints the visible text. When a screen starts nothing more, it
 * renders that last screen's decor view into a PNG.
 */
package com.tallatra.foracquire.devtools;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import stubserver.Server;

/**
 * Starts the app under Robolectric, its host here, with the replacement server: launches the manifest's
 * LAUNCHER activity and follows the activities the app itself starts, idling the main looper through the
 * app's delays and network answers. Prints each screen's visible text and saves a PNG of the last one.
 * Run: mvn -q test-compile exec:exec@start   (PNG in target/screenshots/)
 */
public class StartApp {
    /**
     * The process exits with 0 only when the Screen test passed; each failure's trace is printed
     * to stderr first, so the exit status reports the outcome.
     */
    public static void main(String[] args) {
        Server.ensureStarted();
        Result r = new JUnitCore().run(Screen.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /**
     * The walk lives in a test class because Robolectric sets up its Android environment only
     * inside a test run. NATIVE graphics mode lets draw produce real pixels for the screenshot.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {
        @Test
        public void start() throws Exception {
            Context ctx = RuntimeEnvironment.getApplication();
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            Activity a = null;
            while (intent != null) {
                // Each followed Intent must name an explicit component. Its class is loaded by
                // name and built through the full lifecycle with that same Intent.
                Class<? extends Activity> cls =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                a = Robolectric.buildActivity(cls, intent).setup().get();
                intent = null;
                // like the system: let the app's delays run and its network answers land
                for (int i = 0; i < 60 && intent == null; i++) {
                    // There are up to 60 rounds, each with 100 ms of real sleep and 500 ms of
                    // looper time. That is about 6 s of real time and 30 s of app time for
                    // background answers and posted delays before the screen counts as final.
                    Thread.sleep(100);
                    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
                    // getNextStartedActivity consumes the intent, so each start is seen once. A
                    // null after all rounds ends the outer loop once this screen is printed.
                    intent = shadowOf(a).getNextStartedActivity();
                    answerPermissionRequest(a);
                    // only the app's own screens are followed (not the system's settings, say)
                    if (intent != null && intent.getComponent() == null) intent = null;
                }
                print(a);
            }
            // The output directory can be overridden with the start.out system property.
            File dir = new File(System.getProperty("start.out", "target/screenshots"));
            dir.mkdirs();
            View decor = a.getWindow().getDecorView();
            File png = new File(dir, a.getClass().getSimpleName() + ".png");
            // The decor view is drawn at its laid-out size, and a is always the last activity
            // built.
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            try (OutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + png.length() + " bytes)");
        }

        /**
         * Remembers the last request answered, so a request that is still reported on later polls
         * is not answered twice.
         */
        private ShadowActivity.PermissionsRequest answered;

        /** The system's permission dialog, answered as a user's "Deny" would (the app then goes on without it). */
        void answerPermissionRequest(Activity a) {
            ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
            if (req == null || req == answered) return;
            answered = req;
            System.out.println("Permission request " + String.join(", ", req.requestedPermissions) + ": denied");
            // There is one PERMISSION_DENIED entry per requested permission, so the results array
            // matches the names passed back to the activity.
            int[] denied = new int[req.requestedPermissions.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        }

        static void print(Activity a) {
            StringBuilder sb = new StringBuilder();
            visibleText(a.getWindow().getDecorView(), sb);
            System.out.println("Screen " + a.getClass().getName() + "\nVisible text:\n" + sb);
        }

        static void visibleText(View v, StringBuilder sb) {
            // isShown is also false when an ancestor is hidden, so a hidden subtree is skipped as
            // a whole.
            if (!v.isShown()) return;
            if (v instanceof TextView) {
                CharSequence t = ((TextView) v).getText();
                CharSequence h = ((TextView) v).getHint();
                // A TextView with no text prints its hint instead, marked [hint], so empty input
                // fields still appear in the dump.
                if (t != null && t.length() > 0) sb.append("  ").append(t).append('\n');
                else if (h != null && h.length() > 0) sb.append("  [hint] ").append(h).append('\n');
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) visibleText(g.getChildAt(i), sb);
            }
        }
    }
}
