/*
 * Controls the title bar's left item, drawing it as a back or close button according to the page's
 * menu item, unless the bridge was built with hideBack set.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.apps.motorshow.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetLeftBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/**
 * 左导航栏添加, 根据hideBack进行显示隐藏处理.
 */
public class SetLeftBarBridgeImp implements SetLeftBarBridge {
    /**
     * Fixed for the bridge's life; when true, onShowBack never shows or returns the left item.
     */
    private final boolean hideBack;

    public SetLeftBarBridgeImp(boolean hideBack) {
        this.hideBack = hideBack;
    }

    @Override
    public View onShowBack(@NonNull BasicWebViewTitleBar titleBar, MenuItem menuItem) {
        if (hideBack) {
            return null;
        }
        BasicTitleBarItem item = titleBar.getLeftItem();
        // The icon is picked by the title text: a title exactly equal to 关闭 gives the close icon,
        // any other title, including null, gives the back icon.
        if (TextUtils.equals("关闭", menuItem.getTitle())) {
            titleBar.showItem(item, R.drawable.segment_ic_navigation_close);
        } else {
            titleBar.showItem(item, R.drawable.segment_ic_navigation_back);
        }
        return item;
    }

    @Override
    public void onHideBack(@NonNull BasicWebViewTitleBar titleBar) {
        titleBar.hideItem(titleBar.getLeftItem());
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetLeftBarBridge";
    }
}
