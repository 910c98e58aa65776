/*
 * Passes a page-requested title straight to the web view's title bar, with no checks or changes to
 * the text.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui;

import android.support.annotation.NonNull;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetWebViewTitleBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class SetWebViewTitleBridgeImpl implements SetWebViewTitleBridge {
    @Override
    public void onSetTitle(@NonNull BasicWebViewTitleBar titleBar, String title) {
        titleBar.changeTitle(title);
    }

    /**
     * 返回桥协议名
     */
    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetWebViewTitleBridge";
    }
}
