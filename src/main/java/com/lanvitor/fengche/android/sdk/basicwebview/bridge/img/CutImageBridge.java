/*
 * Declares one image-cutting operation that takes a Context, a Tower of CutImageItem and
 * ResultCutImageItem, and callback ids. Like any InterceptBridge, it is found under nameOfBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.img;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

import java.util.List;

public interface CutImageBridge extends InterceptBridge {

    void cutImageBridge(Context context, Tower<CutImageItem, ResultCutImageItem> tower, List<Integer> callbackIds);
}
