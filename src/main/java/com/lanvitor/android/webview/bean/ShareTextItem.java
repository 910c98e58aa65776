package com.lanvitor.android.webview.bean;

/**
 * The page's H5SingleShareBridge_shareText data: the text to share.
 */
public class ShareTextItem {

    private String text;

    public String getText() {
        return text;
    }
}
