/*
 * Default SetRightSubBarBridge, named "SetRightSubBarBridge", that fills the title bar's secondary
 * right item from a page MenuItem and hides it on request. Remote icons go through whatever
 * LoadImageBridge the loader holds under the name "LoadImageBridge".
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightSubBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class DefaultSetRightSubBarBridgeImpl implements SetRightSubBarBridge {
    /**
     * Loader searched for the image bridge on each URL icon; the context is passed on to that
     * bridge.
     */
    private Loader loader;
    private Context context;

    public DefaultSetRightSubBarBridgeImpl(Loader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetRightSubBarBridge";
    }

    @Override
    public View onShowSubRight(@NonNull BasicWebViewTitleBar titleBar, MenuItem item) {
        BasicTitleBarItem rightSubItem = titleBar.getRightSubItem();

        // Same precedence as the other bar bridges, URL first, then title, then icon resource, so
        // only the first one set is shown; an item with none of them is returned without being
        // shown. item must be non-null.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            titleBar.showItemWithURL(rightSubItem);
            loadImage(rightSubItem.getItemIv(), item.getIconUrl(), "SetRightSubBarBridge");
        } else if (!TextUtils.isEmpty(item.getTitle())) {
            titleBar.showItem(rightSubItem, item.getTitle());
        } else if (item.getIconRes() != 0) {
            titleBar.showItem(rightSubItem, item.getIconRes());
        }
        return rightSubItem;
    }

    private void loadImage(ImageView imageView, String url, String nameOfBridge) {
        // When the loader has no LoadImageBridge under that name, the image view stays unloaded
        // after showItemWithURL.
        Bridge bridge = loader.bridgeByName("LoadImageBridge");
        if (bridge instanceof LoadImageBridge) {
            ((LoadImageBridge) bridge).loadImage(context, imageView, url, nameOfBridge);
        }
    }

    @Override
    public void onHideSubRight(@NonNull BasicWebViewTitleBar titleBar) {
        // Hides the same secondary right item that onShowSubRight returns.
        titleBar.hideItem(titleBar.getRightSubItem());
    }
}
