/*
 * Shows the title bar's right item from a page-supplied menu item, choosing a resource icon, a
 * remote icon or a text title in that order, and hides it on request. Remote icons are fetched
 * with Glide against the stored activity and applied only when the download completes.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/**
 * 右按钮
 */
public class SetRightBarBridgeImp implements SetRightBarBridge {
    private final Activity activity;

    public SetRightBarBridgeImp(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onShowRight(@NonNull final BasicWebViewTitleBar titleBar, MenuItem menuItem) {
        final BasicTitleBarItem rightItem = titleBar.getRightItem();
        // A non-zero resource id wins even when a URL or title is also set; if none of the three
        // is present nothing is shown, yet the item is still returned.
        if (menuItem.getIconRes() != 0) {
            titleBar.showItem(rightItem, menuItem.getIconRes());
        } else if (!TextUtils.isEmpty(menuItem.getIconUrl())) {
            // The request runs asynchronously, so the item is returned before its icon appears;
            // the image is scaled with fitCenter.
            Glide
                    .with(activity)
                    .load(menuItem.getIconUrl())
                    .apply(new RequestOptions().fitCenter())
                    .into(new SimpleTarget() {

                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            // The raw target hands over an Object, so it is cast to Drawable
                            // before being placed on the item.
                            showDrawable((Drawable) resource, transition);
                        }

                        public void showDrawable(Drawable resource, Transition<? super Drawable> transition) {
                            titleBar.showItem(rightItem,
                                    resource);
                        }
                    });

        } else if (!TextUtils.isEmpty(menuItem.getTitle())) {
            titleBar.showItem(rightItem, menuItem.getTitle());
        }
        return rightItem;
    }

    @Override
    public void onHideRight(@NonNull BasicWebViewTitleBar titleBar) {
        titleBar.hideItem(titleBar.getRightItem());
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetRightBarBridge";
    }
}
