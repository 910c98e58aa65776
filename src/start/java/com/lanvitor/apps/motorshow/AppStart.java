/*
 * A Robolectric run that starts the app from its manifest's launch intent and follows each
 * activity started after it, keeping the last one that did not finish. start walks that chain of
 * intents. printTexts then recurses through the visible views to print every non-empty text.
 * Finally the screen is laid out at 1080 by 1920 and drawn to a PNG.
 */
package com.lanvitor.apps.motorshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user opens it: the application from the manifest, then its launcher activity,
 * following each activity it starts until none follows; prints the screen reached and its texts and
 * writes target/start-screen.png. Run with {@code mvn -B -o -Pstart test}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Null when the package declares no launcher activity; the loop is then skipped and "none"
        // is printed.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        while (intent != null) {
            // The class is loaded by name from the intent's component, so each followed intent
            // must name an explicit component.
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("activity started: " + next.getName());
            // setup drives the activity through create, start, post-create, resume and visible.
            Activity activity = Robolectric.buildActivity(next, intent).setup().get();
            // Runs the tasks already due on the main looper, so work posted during startup happens
            // before the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            // An activity that has finished itself, e.g. one that starts the next and closes, is
            // not kept as the shown one.
            if (!activity.isFinishing()) {
                shown = activity;
            }
            // Takes the next intent the app started; null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("activity shown: " + (shown == null ? "none" : shown.getClass().getName()));
        if (shown != null) {
            View root = shown.getWindow().getDecorView();
            printTexts(root);
            // Exact 1080 by 1920 pixel specs give the decor view a fixed frame to lay out before
            // drawing.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        }
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
