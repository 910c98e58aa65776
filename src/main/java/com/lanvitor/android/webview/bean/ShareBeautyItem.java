package com.lanvitor.android.webview.bean;

/**
 * The page's H5SingleShareBridge_shareBeauty data: the beautified picture to share.
 */
public class ShareBeautyItem {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
