package com.lanvitor.fengche.android.sdk.basicwebview.utils;

import android.content.Context;
import android.util.Log;

import com.lanvitor.android.router.core.IntellijCall;

/**
 * Runs a router call for a bridge that has no implementation of its own; a failure (e.g. no
 * module for it) is logged, not thrown.
 */
public final class IntellijCallUtils {

    private static final String TAG = "IntellijCallUtils";

    private IntellijCallUtils() {
    }

    public static Object safeIntellijCall(IntellijCall call, Context context) {
        try {
            return call.call(context);
        } catch (Exception e) {
            Log.e(TAG, "router call failed", e);
            return null;
        }
    }
}
