/*
 * Each method receives a Tower holding the page's request bean, and calling its setResult with the
 * matching result bean sends that result to the page as JSON.
 */
package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;

/**
 * The page's picture requests (ImageBridgeHandler).
 */
public interface ImageComponent {

    void onPickPic(Tower<PickImageItem, ResultPickImageItem> tower);

    /**
     * isDeleteEnable on the data is true only when enableDelete is 1.
     */
    void onBrowsePics(Tower<BrowseImageItem, ResultBrowseImageItem> tower);

    void onCutImage(Tower<CutImageItem, ResultCutImageItem> tower);
}
