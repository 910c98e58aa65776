/*
 * Declares two image-capture operations with the same parameters: a Context, a Tower of
 * PickImageItem and ResultPickImageItem, and the list of callback ids. It is kept and looked up
 * under nameOfBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.img;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

import java.util.List;

public interface CapturePicBridge extends InterceptBridge {

    void capturePicBridge(Context context, Tower<PickImageItem, ResultPickImageItem> tower, List<Integer> callbackIds);

    void defaultRouterCapturePic(Context context, Tower<PickImageItem, ResultPickImageItem> tower, List<Integer> callbackIds);
}
