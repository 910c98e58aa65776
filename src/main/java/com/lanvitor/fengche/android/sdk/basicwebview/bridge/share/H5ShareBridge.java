/*
 * Declares one share operation that receives a Context and a Tower of ShareParams and
 * ShareAdapterItem. Unlike the image bridges, it gets no callback ids.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface H5ShareBridge extends InterceptBridge {

    void obtainShareBridgeParams(Context context, Tower<ShareParams, ShareAdapterItem> tower);
}
