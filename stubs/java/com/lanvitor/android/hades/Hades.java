package com.lanvitor.android.hades;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the maker's crash-report SDK. There is no report server: init only keeps what the app
 * hands over (platform key, extra fields, the launch activity to restart with).
 */
public class Hades {

    private static String platform;
    private static Map<String, String> extras;
    private static Class<? extends Activity> launchActivity;

    public static void init(Context context, String platform, Map<String, String> extras,
                            Class<? extends Activity> launchActivity, Thread.UncaughtExceptionHandler next) {
        Hades.platform = platform;
        Hades.extras = extras;
        Hades.launchActivity = launchActivity;
    }
}
