/*
 * Declares showing and hiding the right control of a BasicWebViewTitleBar. onShowRight also
 * receives a MenuItem and returns a View; the title bar is marked non-null in both methods.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.support.annotation.NonNull;
import android.view.View;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public interface SetRightBarBridge extends InterceptBridge {

    View onShowRight(@NonNull BasicWebViewTitleBar titleBar, MenuItem item);

    void onHideRight(@NonNull BasicWebViewTitleBar titleBar);
}
