/*
 * Answers the PushWebVCBridge contract with DeltaCommonWebViewActivity as the class for new web
 * page screens.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.basic;

import android.support.annotation.NonNull;

import com.lanvitor.apps.motorshow.common.webview.ui.DeltaCommonWebViewActivity;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.PushWebVCBridge;

public class WebVCBridgeImp implements PushWebVCBridge {
    @Override
    public Class<?> newWebVCClassName() {
        return DeltaCommonWebViewActivity.class;
    }

    @Override
    @NonNull
    public String nameOfBridge() {
        return "PushWebVCBridge";
    }
}
