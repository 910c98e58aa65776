/*
 * Declares a picture share that takes a Context, a platform given as a plain int, and a
 * SharePicItem. Its nameOfBridge is the key the loader stores it under.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare;

import android.content.Context;

import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

/**
 * Registered as "H5SingleShareBridge_sharePic".
 */
public interface H5SingleShareBridgeSharePic extends InterceptBridge {

    void shareBridgeSharePic(Context context, int platform, SharePicItem item);
}
