/*
 * Declares a link share that takes a Context, a platform given as a plain int, and a
 * ShareLinkItem. Its nameOfBridge is the key the loader stores it under.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare;

import android.content.Context;

import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

/**
 * Registered as "H5SingleShareBridge_shareLink".
 */
public interface H5SingleShareBridgeShareLink extends InterceptBridge {

    void shareBridgeShareLink(Context context, int platform, ShareLinkItem item);
}
