/*
 * Works out a poster-edit flag for a web view page, reading "isPosterEdit" from the fragment's h5
 * data first and falling back to an int extra on the Intent, then maps the flag to the value 0, 1
 * or -1.
 */
package com.lanvitor.apps.motorshow.common.webview.ui.segment;

import android.content.Intent;

import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;

import java.util.Map;

public class SupportPoster {
    private static String posterEditExtraKey = "SCCTowerActivity.EXTRA_IS_POSTER_EDIT_PAGE";

    /**
     * 这个方法的作用是根据fragment和key从h5Data中拿到对应的value
     */
    public static String getValue(BasicWebViewFragment fragment, String key) {
        Map map = fragment.getH5Data();
        if (map == null || map.isEmpty()) return null;
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static int obtainPosterTitleBarColor(BasicWebViewFragment basicWebViewFragment, Intent intent) {
        int color;
        int posterEdit = -1;
        String posterValue = getValue(basicWebViewFragment, "isPosterEdit");
        try {
            // The h5 value is parsed as a double first, so both "1" and "1.0" give 1. A null or
            // non-numeric string throws, is caught, and leaves posterEdit at -1 so the Intent
            // fallback runs.
            posterEdit = Double.valueOf(posterValue).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (posterEdit == -1) {
            //如果h5数据里面没有isPosterEdit去查找native的值
            posterEdit = intent.getIntExtra(posterEditExtraKey, -1);
        }
        // Only 0 and 1 pass through unchanged. Any other value, such as 2 or a missing extra,
        // gives -1.
        if (posterEdit == 0) color = 0;
        else if (posterEdit == 1) color = 1;
        else color = -1;
        return color;
    }
}
