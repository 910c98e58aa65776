package com.lanvitor.android.sdk.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A plain toast: the title, when given, above the content.
 */
public class SCToast {

    private SCToast() {
    }

    public static void toast(Context context, String title, String content, int duration) {
        String text = TextUtils.isEmpty(title) ? content : title + "\n" + content;
        Toast.makeText(context, text, duration).show();
    }
}
