/*
 * Five of the methods take only the platform and the share bean, with no Tower, so they cannot
 * answer the page. Only onSetShareParams gets a Tower, whose setResult sends a ShareAdapterItem
 * back as JSON.
 */
package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareBeautyItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.android.webview.bean.ShareMultiImageItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.bean.ShareTextItem;

/**
 * The page's shares (ShareBridgeHandler): the single shares to one platform and the share data.
 */
public interface ShareComponent {

    void onSharePicImmediately(int platform, SharePicItem item);

    void onShareTextImmediately(int platform, ShareTextItem item);

    void onShareLinkImmediately(int platform, ShareLinkItem item);

    void onShareBeautyImmediately(int platform, ShareBeautyItem item);

    /**
     * Gson leaves imageUrls null when the page's JSON lacks it.
     */
    void onShareMultiImageImmediately(int platform, ShareMultiImageItem item);

    void onSetShareParams(Tower<ShareParams, ShareAdapterItem> tower);
}
