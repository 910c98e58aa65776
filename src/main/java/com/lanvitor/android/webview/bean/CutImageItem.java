package com.lanvitor.android.webview.bean;

/**
 * Data of a page's bridge event, filled from its JSON by Gson and handed on as it came.
 */
public class CutImageItem {
}
