/*
 * Default SetRightBarBridge, named "SetRightBarBridge", that fills the title bar's right item from
 * a page MenuItem and hides it on request. URL icons are loaded through the loader's
 * "LoadImageBridge", if one is present.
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
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class DefaultSetRightBarBridgeImpl implements SetRightBarBridge {
    /**
     * Loader searched by name for the image bridge each time a URL icon is shown.
     */
    private Loader loader;
    private Context context;

    public DefaultSetRightBarBridgeImpl(Loader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetRightBarBridge";
    }

    @Override
    public View onShowRight(@NonNull BasicWebViewTitleBar titleBar, MenuItem item) {
        BasicTitleBarItem rightItem = titleBar.getRightItem();

        // A URL beats a title, and a title beats an icon resource; for example, a title plus a
        // nonzero icon resource shows only the text. With none of the three set, the item is
        // returned untouched. item must not be null.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            titleBar.showItemWithURL(rightItem);
            loadImage(rightItem.getItemIv(), item.getIconUrl(), "SetRightBarBridge");
        } else if (!TextUtils.isEmpty(item.getTitle())) {
            titleBar.showItem(rightItem, item.getTitle());
        } else if (item.getIconRes() != 0) {
            titleBar.showItem(rightItem, item.getIconRes());
        }

        return rightItem;
    }

    private void loadImage(ImageView imageView, String url, String nameOfBridge) {
        // A missing or differently typed bridge under that name means no image is loaded, even
        // though showItemWithURL has already been called.
        Bridge bridge = loader.bridgeByName("LoadImageBridge");
        if (bridge instanceof LoadImageBridge) {
            ((LoadImageBridge) bridge).loadImage(context, imageView, url, nameOfBridge);
        }
    }

    @Override
    public void onHideRight(@NonNull BasicWebViewTitleBar titleBar) {
        // Hides the same right item that onShowRight returns.
        titleBar.hideItem(titleBar.getRightItem());
    }
}
