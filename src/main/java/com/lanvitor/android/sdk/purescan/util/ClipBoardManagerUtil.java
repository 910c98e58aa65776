/*
 * Copies text to and reads text from the system clipboard. Below Honeycomb it uses the
 * android.text clipboard class, and from Honeycomb on the android.content one. Both paths cast the
 * same CLIPBOARD_SERVICE result to the class that API level provides.
 */
package com.lanvitor.android.sdk.purescan.util;

import android.content.Context;
import android.os.Build;

/**
 * 剪切板工具
 */

public class ClipBoardManagerUtil {

    private ClipBoardManagerUtil(){

    }

    /**
     * 拷贝到剪切板
     * @param context Context
     * @param text String
     */
    public static void copyToClipBoard(Context context, String text){
        // If the service is unavailable, the copy is skipped silently; nothing is returned or
        // thrown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            if (cm != null) {
                cm.setText(text);
            }
        } else {
            android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            if (cm != null) {
                cm.setText(text);
            }
        }
    }

    public static String readFromClipBoard(Context context){
        // Starts as an empty string, so callers get "" rather than null when there is no clipboard
        // service or no text on it.
        String text = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null && cm.getText() != null) {
                // getText returns a CharSequence that may carry styling, so toString keeps only
                // the plain characters.
                text = cm.getText().toString();
            }
        } else {
            android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null && cm.getText() != null) {
                text= cm.getText().toString();
            }
        }
        return text;
    }
}
