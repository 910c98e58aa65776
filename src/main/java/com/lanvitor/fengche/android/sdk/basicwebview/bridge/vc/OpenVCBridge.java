/*
 * Declares opening by a protocol string, given a Context, a Tower of Map and Object, and the list
 * of callback ids.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

import java.util.List;
import java.util.Map;

public interface OpenVCBridge extends InterceptBridge {

    void openVCBridge(Context context, String protocol, Tower<Map, Object> tower, List<Integer> callbackIds);
}
