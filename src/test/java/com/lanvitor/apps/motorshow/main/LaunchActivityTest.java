/*
 * Checks the launcher entry of the app. The application is MyApplication, and the package's launch
 * intent names LaunchActivity. After setup and an idle main looper, LaunchActivity has started
 * HomeActivity and is finishing.
 */
package com.lanvitor.apps.motorshow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvitor.apps.motorshow.main.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void launcherOfTheAppOpensHomeAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, launch).setup();
        // Idling runs any work the activity posted during setup before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get().isFinishing());
        // The started activity is read from the application's shadow.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
