/*
 * Writes the SDK's debug, info and error messages to logcat under one fixed tag, through the
 * single shared instance returned by instance().
 */
package com.lanvitor.fengche.android.sdk.basicwebview.logger;

import android.util.Log;

/**
 * The web view SDK's log, written to logcat under one tag.
 */
public class BasicLogger {
    private static final String TAG = "BasicWebView";
    private static final BasicLogger INSTANCE = new BasicLogger();

    public static BasicLogger instance() {
        return INSTANCE;
    }

    public void d(String message) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(TAG, String.valueOf(message));
    }

    public void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
