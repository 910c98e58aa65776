package com.lanvitor.android.webview.bean;

/**
 * The page's H5SingleShareBridge_shareLink data: the link with its title and description.
 */
public class ShareLinkItem {

    private String url;
    private String title;
    private String description;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
