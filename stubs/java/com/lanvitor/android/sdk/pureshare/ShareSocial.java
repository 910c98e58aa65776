package com.lanvitor.android.sdk.pureshare;

/**
 * Stand-in for the maker's share SDK. Its route module shareHandler (RouteModules$$shareHandler)
 * opens SharePanelActivity, a plain panel of the given channels.
 */
public class ShareSocial {

    private static boolean initialized;

    public static void initShareSocial(boolean debug) {
        initialized = true;
    }
}
