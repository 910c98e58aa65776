/*
 * Stand-in for the maker's dingpush SDK (page-visit events for its push server, which can't be had
 * here): the event is only written to the log.
 */
package com.lanvitor.android.sdk.dingpushlibrary.manager;

import android.content.Context;
import android.util.Log;

public class DingPush {

    public static void callDingPushEvent(Context context, String url) {
        Log.d("DingPush", "page event: " + url);
    }
}
