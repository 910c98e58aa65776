/*
 * Default SetCloseBarBridge, named "SetCloseBarBridge", that shows or hides the title bar's close
 * item on request from the page.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import android.support.annotation.NonNull;
import android.view.View;

import com.lanvitor.fengche.android.sdk.basicwebview.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetCloseBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class DefaultSetCloseBarBridgeImpl implements SetCloseBarBridge {

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetCloseBarBridge";
    }

    @Override
    public View onShowClose(@NonNull BasicWebViewTitleBar titleBar) {
        BasicTitleBarItem closeItem = titleBar.getCloseItem();
        // No icon comes from the page here; the item always gets the bundled close drawable, and
        // the same item object is returned as the shown View.
        titleBar.showItem(closeItem, R.drawable.saas_basic_webview_titlebar_close_icon);
        return closeItem;
    }

    @Override
    public void onHideClose(@NonNull BasicWebViewTitleBar titleBar) {
        titleBar.hideItem(titleBar.getCloseItem());
    }
}
