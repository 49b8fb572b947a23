/*
 * Runs the app under Robolectric against StubServer for a fixed time and prints each screen it
 * moves to. The server starts first because its port goes into the default shared preferences, and
 * those are committed before the launcher activity is built. The loop then advances the main
 * looper and starts each activity the current screen launched. If run.shot is set, it saves the
 * last screen as a PNG.
 */
package th.co.valrobex.smkall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import server.StubServer;

/**
 * Not a test: starts the app under Robolectric (its host) against the server stand-in. Its name does
 * not match Surefire's default includes, so plain `mvn test` skips it; run it with
 *   mvn -B test -Dtest=AppRunner [-Drun.seconds=8] [-Drun.shot=target/run.png] [-Drun.firstOpen=N]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    /**
     * System properties steer the run: run.port, run.seconds, run.shot and run.firstOpen.
     */
    @Test
    public void run() throws Exception {
        // run.port defaults to 0, and the port that start() returns is the one written into both
        // URLs below.
        int port = StubServer.start(Integer.getInteger("run.port", 0));
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the first activity already reads these values. Without
        // run.firstOpen, "first_open" is stored as an empty string.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(BuildConfig.REMOTE_CONFIG_HOST_URL, "http://127.0.0.1:" + port)
                .putString("url_google_maps_api", "http://127.0.0.1:" + port)
                .putString("first_open", System.getProperty("run.firstOpen", ""))
                .commit();
        System.out.println("[run] server stand-in on http://127.0.0.1:" + port);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is found by querying the manifest for a MAIN/LAUNCHER intent in
        // this package, and the first match is used.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, PackageManager.MATCH_ALL);
        if (found.isEmpty()) {
            throw new IllegalStateException("no LAUNCHER activity in the manifest");
        }
        launch.setClassName(app, found.get(0).activityInfo.name);
        Activity current = start(launch);
        // run.seconds defaults to 8, which gives a deadline 8000 ms after now.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("run.seconds", 8);
        while (System.currentTimeMillis() < end) {
            // Each pass advances the main looper by 100 ms of virtual time, so delayed messages
            // the app posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Starts can be recorded on the activity or on the application, so both are checked.
            // Each call takes the intent off its list, so no start is followed twice.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            // An intent with no component, such as an implicit one, is only skipped.
            if (next != null && next.getComponent() != null) {
                System.out.println("[run] " + current.getClass().getSimpleName() + " started " + next.getComponent().getClassName());
                current = start(next);
            }
            // This real-time pause gives other threads time to work between looper passes.
            Thread.sleep(20);
        }
        System.out.println("[run] showing: " + current.getClass().getName());
        String shot = System.getProperty("run.shot");
        if (shot != null) {
            View root = current.getWindow().getDecorView();
            // Each side is at least 1 pixel, because createBitmap rejects a zero width or height.
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(new File(shot))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[run] screenshot " + new File(shot).getAbsolutePath());
        }
        StubServer.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name from the intent's component, so the cast is unchecked.
        // setup() runs the activity through resume, and visible() attaches its window so the decor
        // view can be drawn.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().visible().get();
        System.out.println("[run] showing: " + cls.getName());
        return a;
    }
}
