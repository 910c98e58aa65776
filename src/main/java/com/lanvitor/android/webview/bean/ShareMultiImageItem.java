package com.lanvitor.android.webview.bean;

import java.util.List;

/**
 * The page's H5SingleShareBridge_shareMultiImage data: the pictures to share.
 */
public class ShareMultiImageItem {

    private List<String> imageUrls;

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
