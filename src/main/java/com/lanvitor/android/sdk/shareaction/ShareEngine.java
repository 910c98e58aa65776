package com.lanvitor.android.sdk.shareaction;

import android.content.Context;

/**
 * Entry of the share library: keeps the application context its helpers work with.
 */
public class ShareEngine {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
