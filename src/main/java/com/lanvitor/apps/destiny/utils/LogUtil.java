/*
 * Writes info messages to logcat, all under the single tag held in TAG.
 */
package com.lanvitor.apps.destiny.utils;

import android.util.Log;

/**
 * The app's log helper.
 */
public final class LogUtil {

    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
