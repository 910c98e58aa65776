package com.lanvitor.android.webview.bean;

/**
 * The page's H5SingleShareBridge_sharePic data: the picture to share.
 */
public class SharePicItem {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
