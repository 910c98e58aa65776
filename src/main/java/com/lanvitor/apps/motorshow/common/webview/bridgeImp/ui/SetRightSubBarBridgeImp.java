/*
 * Mirrors the right-item bridge for the title bar's secondary right item: a page menu item is
 * shown as a resource icon, a downloaded icon or text, tried in that order, and the item can be
 * hidden again.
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
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightSubBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class SetRightSubBarBridgeImp implements SetRightSubBarBridge {
    /**
     * Glide requests are tied to this activity, so they follow its lifecycle.
     */
    private final Activity activity;

    public SetRightSubBarBridgeImp(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onShowSubRight(@NonNull final BasicWebViewTitleBar titleBar, MenuItem menuItem) {
        final BasicTitleBarItem subItem = titleBar.getRightSubItem();
        // An icon resource id of 0 means none, so the URL and then the title are tried; with none
        // of them set the sub item is returned without being shown.
        if (menuItem.getIconRes() != 0) {
            titleBar.showItem(subItem, menuItem.getIconRes());
        } else if (!TextUtils.isEmpty(menuItem.getIconUrl())) {
            // The image arrives asynchronously; the sub item is returned now and receives the
            // drawable later.
            Glide
                    .with(activity)
                    .load(menuItem.getIconUrl())
                    .apply(new RequestOptions().fitCenter())
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            // Glide's untyped target yields an Object that is cast to Drawable and
                            // shown on the sub item captured above.
                            showDrawable((Drawable) resource, transition);
                        }

                        public void showDrawable(Drawable resource, Transition<? super Drawable> transition) {
                            titleBar.showItem(subItem, resource);
                        }
                    });
        } else if (!TextUtils.isEmpty(menuItem.getTitle())) {
            titleBar.showItem(subItem, menuItem.getTitle());
        }
        return subItem;
    }

    @Override
    public void onHideSubRight(@NonNull BasicWebViewTitleBar titleBar) {
        titleBar.hideItem(titleBar.getRightSubItem());
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetRightSubBarBridge";
    }
}
