/*
 * Runs the app under Robolectric against a StubServer. It resolves the launcher intent, builds the
 * matching activity, lets its main looper run, and then follows whatever activity that screen
 * started, for at most five screens. The last screen's visible texts are printed by a recursive
 * walk, and its decor view is measured, laid out and drawn by hand to make the picture.
 */
package tc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app: the stand-in server, then the manifest's launcher activity through the real
 * Application, following each screen it opens for a few seconds; prints the texts of the screen on
 * top and writes it to target/launch.png. Run with `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        final StubServer server = StubServer.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity top = null;
        // The loop stops when a screen starts nothing (intent becomes null) or after five screens,
        // which also bounds a chain of screens that keeps starting others.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            // On the first pass this matches the manifest's launcher entry; later passes resolve
            // the intent that the previous screen started.
            final ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            final Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            System.out.println("launch: " + cls.getName());
            top = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs the main looper over three seconds of simulated time, so work the screen posts
            // with a shorter delay, such as moving on to another screen, happens before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Yields one recorded start of this screen, or null when it started none.
            intent = shadowOf(top).getNextStartedActivity();
        }
        final View root = top.getWindow().getDecorView();
        System.out.println("screen: " + top.getClass().getName());
        printTexts(root);
        // Fixed 480×800 specs make the picture the same size whatever size the window reports.
        // Layout must follow measure before draw.
        final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(bitmap));
        final File png = new File("target/launch.png");
        // Creates target/ when it does not exist yet, so the stream below can open.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Skips a view that is not VISIBLE together with its whole subtree. A TextView with empty text
     * shows its hint instead, and nothing is printed when both are empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            final TextView text = (TextView) view;
            final CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("  text: " + shown);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
