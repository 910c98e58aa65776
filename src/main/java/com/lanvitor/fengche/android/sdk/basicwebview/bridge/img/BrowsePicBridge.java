/*
 * Declares two image-browsing operations with identical parameters: a Context, a Tower of
 * BrowseImageItem and ResultBrowseImageItem, and a list of callback ids. As an InterceptBridge, it
 * is stored and found under its nameOfBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.img;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

import java.util.List;

public interface BrowsePicBridge extends InterceptBridge {

    void browsePicBridge(Context context, Tower<BrowseImageItem, ResultBrowseImageItem> tower, List<Integer> callbackIds);

    void defaultRouterPicBrowser(Context context, Tower<BrowseImageItem, ResultBrowseImageItem> tower, List<Integer> callbackIds);
}
