/*
 * Starts the app under Robolectric against a StubServer and follows the chain of screens it opens
 * by itself. Each round builds the activity named by the current intent, idles the main looper
 * until that activity starts another one, then prints the screen's class name and visible texts.
 * The chain begins with the manifest's launch intent and ends when a screen starts nothing more,
 * or after ten screens. The last screen's decor view is drawn into a bitmap and written as a PNG,
 * and then the server is stopped.
 */
package chat.rocket.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;

import stubs.backend.StubServer;

/**
 * The start (README): runs the app under Robolectric, its host, from the launcher activity that the
 * manifest declares, against the stand-in backend; follows each screen the app opens by itself,
 * prints its activity name and texts, and writes a PNG screenshot of the last screen.
 * Run by the Maven profile "start" only.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The default port here is 8089, while AppTest falls back to 18089, so this run and the
        // test suite do not share a port unless stub.port is set.
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 8089));
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // The ten-screen cap ends the run even if screens keep opening one another in a cycle.
        for (int screen = 0; intent != null && screen < 10; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            // Each round gives a screen at most 150 idles of 20 ms, about three seconds, to start
            // the next screen, which leaves time for backend answers to arrive on the main looper.
            for (int i = 0; i < 150 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity removes the start it returns, so a null here means the
                // screen has started nothing since the last read.
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null) {
                    Thread.sleep(20);
                }
            }
            System.out.println("== screen: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView(), "   ");
        }
        if (activity != null) {
            View root = activity.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, so a decor view that was never laid out
            // still gets a 1x1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            // The white fill keeps transparent parts of the window from turning out transparent in
            // the PNG.
            bitmap.eraseColor(Color.WHITE);
            root.draw(new Canvas(bitmap));
            // The start.screenshot system property overrides the output path.
            String file = System.getProperty("start.screenshot", "target/last-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + file);
        }
        server.stop();
    }

    private static void printTexts(View view, String indent) {
        // INVISIBLE views are skipped as well as GONE ones, and the method returns before visiting
        // their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A field's text wins over its hint; a hint is printed only for an empty field and is
            // put in square brackets so it can be told apart.
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println(indent + "[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
