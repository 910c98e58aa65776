/*
 * Declares one location operation. Its Tower has Void as the first type and ResultGPSItem as the
 * second, and it comes with a Context and callback ids.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.other;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

import java.util.List;

public interface GPSBridge extends InterceptBridge {

    void gpsBridge(Context context, Tower<Void, ResultGPSItem> tower, List<Integer> callbackIds);
}
