/*
 * Shows and hides the title bar's close item, drawing it with the navigation close icon.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui;

import android.support.annotation.NonNull;
import android.view.View;

import com.lanvitor.apps.motorshow.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetCloseBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class SetCloseBarBridgeImp implements SetCloseBarBridge {

    @Override
    public View onShowClose(@NonNull BasicWebViewTitleBar titleBar) {
        // The same close item object is both shown and returned as the View, so callers work with
        // the title bar's own item.
        BasicTitleBarItem menuItem = titleBar.getCloseItem();
        titleBar.showItem(menuItem, R.drawable.segment_ic_navigation_close);
        return menuItem;
    }

    @Override
    public void onHideClose(@NonNull BasicWebViewTitleBar titleBar) {
        // Hiding looks the close item up again rather than keeping a reference.
        titleBar.hideItem(titleBar.getCloseItem());
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetCloseBarBridge";
    }
}
