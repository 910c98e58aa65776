/*
 * Default SetWebViewTitleBridge, named "SetWebViewTitleBridge", that passes a page title to the
 * title bar.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import android.support.annotation.NonNull;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetWebViewTitleBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class DefaultSetWebViewTitleBridgeImpl implements SetWebViewTitleBridge {

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetWebViewTitleBridge";
    }

    @Override
    public void onSetTitle(@NonNull BasicWebViewTitleBar titleBar, String title) {
        // Passes the title unchanged; a subclass such as MyBasicWebViewTitleBar may still rewrite
        // it in changeTitle.
        titleBar.changeTitle(title);
    }
}
