/*
 * Stand-in for the maker's network SDK: its shared Gson instance.
 */
package com.lanvitor.android.sdk.network.util;

import com.google.gson.Gson;

public class SingleInstanceUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGsonInstance() {
        return GSON;
    }
}
