/*
 * Declares a text share that takes a Context, a platform given as a plain int, and a
 * ShareTextItem. Its nameOfBridge is the key the loader stores it under.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare;

import android.content.Context;

import com.lanvitor.android.webview.bean.ShareTextItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

/**
 * Registered as "H5SingleShareBridge_shareText".
 */
public interface H5SingleShareBridgeShareText extends InterceptBridge {

    void shareBridgeShareText(Context context, int platform, ShareTextItem item);
}
